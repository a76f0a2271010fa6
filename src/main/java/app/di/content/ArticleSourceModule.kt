/*
 * Dagger module that wires an IconsAndUrlsProcessor and creates its IconDownloader inline from the
 * Context and the remote endpoints, so the downloader is not a separate graph binding.
 */
package app.di.content

import android.content.Context
import app.config.update.IconsAndUrlsProcessor
import app.config2.IconDownloader
import com.jaltevio.news.remote.RemoteService
import app.config.ConfigurationStorage
import dagger.Module
import dagger.Provides

@Module
internal object ArticleSourceModule {

    @Provides
    fun createArticleSource(
            context: Context,
            configurationStorage: ConfigurationStorage,
            remoteService: RemoteService.Endpoints
    ): IconsAndUrlsProcessor {
        // Built on every call, so each processor gets its own downloader.
        val iconDownloader = IconDownloader(context, remoteService)

        return IconsAndUrlsProcessor(configurationStorage, iconDownloader)
    }
}
