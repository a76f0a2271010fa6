/*
 * Fetches the remote configuration with a signature built once at construction, hands the response
 * to ConfigurationSaver and reports the outcome on UiEventBus. fetchConfig only builds the
 * Completable chain. refresh subscribes it on the IO scheduler, then posts a TopicListUpdatedEvent
 * on completion, or logs the error and posts a ConfigErrorEvent.
 */
package app.config2

import android.annotation.SuppressLint
import app.config.update.ConfigurationSaver
import app.core.AppInfo
import app.event2.UiEventBus
import app.rx.SchedulerProvider
import com.jaltevio.news.remote.RemoteService
import com.jaltevio.news.remote.model.ConfigResponseDto
import events.ConfigErrorEvent
import events.TopicListUpdatedEvent
import app.flavor.FlavorConfig
import io.reactivex.Completable
import logging.Logger
import urls.ArticleUrlBuilder

interface ConfigUpdater {
    fun fetchConfig(): Completable
    fun refresh()

    class DefaultConfigUpdater internal constructor(
        flavorConfig: FlavorConfig,
        private val schedulers: SchedulerProvider,
        private val remote: RemoteService.Endpoints,
        private val processor: ConfigurationSaver,
        appInfo: AppInfo
    ) : ConfigUpdater {
        private val signature: String

        init {
            val code = flavorConfig.code
            val secret = flavorConfig.secret
            ArticleUrlBuilder.setBaseUrl(appInfo.baseUrl)
            // The signature is derived once here and reused by every getConfig call; the shared
            // base URL is set on ArticleUrlBuilder first.
            signature = ArticleUrlBuilder.buildSignature(code, secret)
        }

        // The Disposable is not kept, so a refresh in flight cannot be cancelled.
        @SuppressLint("CheckResult")
        override fun refresh() {
            fetchConfig().subscribeOn(schedulers.ioScheduler).subscribe(
                { onFetchComplete() }, { onFetchError(it) }
            )
        }

        private fun onFetchComplete() {
            notifyUpdated()
        }

        private fun onFetchError(throwable: Throwable) {
            notifyError(throwable)
        }

        // retry(2) sits before flatMapCompletable, so only a failed getConfig is resubscribed, up
        // to twice for three tries in all, while save errors go straight to the subscriber.
        override fun fetchConfig(): Completable =
            remote.getConfig(signature)
                .retry(2)
                .flatMapCompletable(this::processConfig)

        private fun processConfig(configResponseDto: ConfigResponseDto) =
            processor.saveConfiguration(configResponseDto)

        private fun notifyError(e: Throwable) {
            Logger.error(e, "Failed to get/process config: ${e.message}")
            UiEventBus.listener.postEvent(ConfigErrorEvent())
        }

        private fun notifyUpdated() {
            UiEventBus.listener.postEvent(TopicListUpdatedEvent())
        }
    }
}
