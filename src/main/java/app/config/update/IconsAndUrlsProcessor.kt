package app.config.update

import app.config2.IconDownloader
import app.config.ConfigurationStorage
import com.jaltevio.news.remote.model.ConfigResponseDto
import io.reactivex.Completable

internal class IconsAndUrlsProcessor(
    private val configurationStorage: ConfigurationStorage,
    private val iconsRequest: IconDownloader
) {

    /**
     * Icons are handled before saveConfigUrls. The change check compares against the previously
     * saved font URL, which is only overwritten after a successful download.
     */
    fun updateFromConfig(configResponseDto: ConfigResponseDto) =
        Completable.concatArray(
            downloadIconsIfChanged(configResponseDto.iconsFontFile),
            saveConfigUrls(configResponseDto)
        )

    private fun saveConfigUrls(configResponseDto: ConfigResponseDto) =
        Completable.fromAction {
            configurationStorage.saveArticleApiUrl(configResponseDto.urls.articleApi)
            configurationStorage.saveListApiUrl(configResponseDto.urls.listApi)
        }

    private fun downloadIconsIfChanged(iconsFileUrl: String): Completable {
        val currentFontFileUrl = configurationStorage.getIconsFontFileUrl()
        return if (isIconsUrlChanged(currentFontFileUrl, iconsFileUrl))
            // Download failures are logged and swallowed, so the other URLs are still saved.
            // The font URL is saved only after a successful download.
            iconsRequest.fetchIcons(iconsFileUrl)
                .andThen(Completable.fromAction { configurationStorage.saveIconsFontFileUrl(iconsFileUrl) })
                .doOnError { obj -> obj.printStackTrace() }
                .onErrorComplete()
        else
            Completable.complete()
    }

    /**
     * No saved URL counts as a change, so the first config always triggers a download.
     */
    private fun isIconsUrlChanged(savedFontFileUrl: String?, receivedFontFileUrl: String) =
        savedFontFileUrl == null || savedFontFileUrl != receivedFontFileUrl
}
