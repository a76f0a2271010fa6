/*
 * Loads an author's bio in the background and reports the outcome on UiEventBus instead of
 * returning it. loadAuthorBio reads the article API base URL from ConfigurationStorage and builds
 * the author URL from it, adding the flavor's platform and API version. It hands that URL to
 * AuthorBioRepository. Success posts an AuthorBioRequestEvent carrying the result string; failure
 * posts one carrying the author id and the error, then logs it.
 */
package app.author

import android.annotation.SuppressLint
import app.config.ConfigurationStorage
import app.event2.UiEventBus
import app.flavor.FlavorConfig
import logging.Logger
import app.rx.SchedulerProvider
import urls.ArticleUrlBuilder
import events.AuthorBioRequestEvent
import io.reactivex.Single
import retrofit2.HttpException
import java.io.IOException

class AuthorBioFetcher(
    private val authorBioRequest: AuthorBioRepository,
    private val schedulerProvider: SchedulerProvider,
    private val configurationStorage: ConfigurationStorage,
    private val flavorConfig: FlavorConfig
) {
    /**
     * The Disposable from subscribe is dropped, so a started request can't be cancelled from here
     * and runs to completion.
     */
    @SuppressLint("CheckResult")
    fun loadAuthorBio(authorId: String) {
        // fromCallable defers the configuration read until subscription, so it also runs on the io
        // scheduler; no observeOn follows, so the callbacks are not moved to another scheduler.
        Single.fromCallable { configurationStorage.getArticleApiUrl() }
            .map { buildAuthorUrl(it, authorId) }
            .flatMap { authorBioRequest.fetchAuthor(it) }
            .subscribeOn(schedulerProvider.ioScheduler)
            .subscribe({
                logSuccess(it)
            }, {
                logError(authorId, it)
            })
    }

    private fun buildAuthorUrl(articleApiUrl: String, authorId: String): String =
        ArticleUrlBuilder.buildAuthorBioUrl(articleApiUrl, flavorConfig.getPlatform(), flavorConfig.getApiVersion().toString(), authorId)

    private fun logSuccess(it: String) {
        UiEventBus.listener.postEvent(AuthorBioRequestEvent(it))
    }

    /**
     * Every failure posts its event first, and only the log level varies: IOException and
     * HttpException are warnings, anything else is an error. For example, an HTTP 404 for author
     * 42 logs "Failed to get author bio: 42, errorCode=404".
     */
    private fun logError(authorId: String, throwable: Throwable) {
        val message = "Failed to get author bio: $authorId"
        UiEventBus.listener.postEvent(AuthorBioRequestEvent(authorId, throwable))
        if (throwable is IOException) {
            Logger.w(throwable, message)
        } else if (throwable is HttpException) {
            Logger.w(throwable, message + ", errorCode=" + throwable.code())
        } else {
            Logger.e(throwable, message)
        }
    }
}
