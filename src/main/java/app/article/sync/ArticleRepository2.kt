/*
 * Builds an article URL from a stored API template and fetches the article as a Single, either
 * returned to the caller or, through requestArticle, turned into events on UiEventBus. Data moves
 * from configurationStorage.getArticleApiUrl through resolveArticleUrl and formatArticleUrl, which
 * add the platform, API version and article id, into articleRequest.fetchArticle. Nothing is read
 * or fetched until the Single is subscribed. requestArticle subscribes to getArticle and routes
 * success to an ArticleLoadedEvent and failure to an ArticleErrorEvent carrying the same article
 * id.
 */
package app.article.sync

import android.annotation.SuppressLint
import app.article2.ArticleRequestResult
import app.rx.SchedulerProvider
import app.config.ConfigurationStorage
import events.ArticleErrorEvent
import events.ArticleLoadedEvent
import urls.ArticleUrlBuilder
import io.reactivex.Single
import app.event2.UiEventBus
import app.flavor.FlavorConfig

interface ArticleRepository2 {
    /**
     * Requests the article data from remote and publishes the result
     * on [UiEventBus] after success or failure.
     *
     * @param [articleId]
     * The unique identifier used to lookup the article data on remote.
     */
    fun requestArticle(articleId: String)

    /**
     * Requests the article data from remote and returns the result as a [Single].
     *
     * @param [articleId]
     * The unique identifier used to lookup the article data on remote.
     */
    fun getArticle(articleId: String): Single<ArticleRequestResult>

    class ArticleRepositoryImpl(
        private val articleRequest: ArticleRepository,
        private val schedulerProvider: SchedulerProvider,
        private val configurationStorage: ConfigurationStorage,
        private val flavorConfig: FlavorConfig
    ) : ArticleRepository2 {
        // The Disposable from subscribe is not kept, so this method cannot cancel the request once
        // started; the annotation silences the lint check for an ignored result.
        @SuppressLint("CheckResult")
        override fun requestArticle(articleId: String) {
            // subscribeOn moves the config read and fetch subscription onto the IO scheduler; with
            // no observeOn, the event posts run on whichever thread the fetch emits from.
            getArticle(articleId)
                .subscribeOn(schedulerProvider.ioScheduler)
                .subscribe(
                    ::deliverArticle,
                    { deliverError(articleId, it) }
                )
        }

        // fromCallable defers reading the template to subscription time, and an exception thrown
        // by getArticleApiUrl reaches the subscriber as onError instead of escaping this call.
        override fun getArticle(articleId: String): Single<ArticleRequestResult> {
            return Single
                .fromCallable { configurationStorage.getArticleApiUrl() }
                .map(resolveArticleUrl(articleId))
                .flatMap(fetchArticle(articleId))
        }

        // Returns a function capturing articleId so it can be passed straight to map, which
        // supplies only the template.
        private fun resolveArticleUrl(
            articleId: String
        ): (articleApiTemplate: String) -> String = { articleApiTemplate ->
            formatArticleUrl(
                articleApiUrl = articleApiTemplate,
                articleId = articleId
            )
        }

        // Returns a function capturing articleId for flatMap, which swaps the resolved URL for the
        // inner fetch Single.
        private fun fetchArticle(
            articleId: String
        ): (articleUrl: String) -> Single<ArticleRequestResult> = { articleUrl ->
            articleRequest.fetchArticle(
                articleUrl,
                articleId
            )
        }

        // The API version is converted to a String before being passed to the URL builder together
        // with the platform and id.
        private fun formatArticleUrl(articleApiUrl: String, articleId: String): String =
            ArticleUrlBuilder.buildArticleUrl(
                articleApiUrl,
                flavorConfig.getPlatform(),
                flavorConfig.getApiVersion().toString(),
                articleId
            )

        private fun deliverArticle(articleData: ArticleRequestResult) =
            publishArticle(articleData)

        private fun deliverError(articleId: String, throwable: Throwable) =
            reportError(articleId, throwable)

        // Errors go to UiEventBus paired with articleId, since the throwable alone does not say
        // which request failed.
        private fun reportError(articleId: String, throwable: Throwable) {
            UiEventBus.listener.postEvent(
                ArticleErrorEvent(articleId, throwable)
            )
        }

        private fun publishArticle(article: ArticleRequestResult) {
            UiEventBus.listener.postEvent(
                ArticleLoadedEvent(article)
            )
        }
    }
}
