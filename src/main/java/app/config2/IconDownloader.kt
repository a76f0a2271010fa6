/*
 * Downloads a font from a given URL, writes its bytes to disk through FontFileStore, then reloads
 * the cached "icons_dynamic.ttf" typeface. Nothing runs until the returned Completable is
 * subscribed.
 */
package app.config2

import android.content.Context
import com.jaltevio.news.remote.RemoteService
import fonts.FontFileStore
import fonts.TypefaceCache
import io.reactivex.Completable
import io.reactivex.CompletableSource
import logging.Logger
import okhttp3.ResponseBody

/**
 * Downloads a font url and install onto disk
 */
class IconDownloader(private val context: Context,
                     private val remote: RemoteService.Endpoints) {
    fun fetchIcons(url: String): Completable {
        // Errors from getIcons itself bypass logError, which only sees failures of the write or
        // the reload.
        return remote.getIcons(url).flatMapCompletable(this::saveIconsResponse)
    }

    private fun saveIconsResponse(responseBody: ResponseBody): CompletableSource {
        val writeIconsTask = writeIconsTask(responseBody)
        // concatArray starts the reload only after the write completes, so a failed write skips
        // the reload and ends the chain with its error.
        return Completable.concatArray(writeIconsTask, installFont())
                .doOnError(this::logError)
    }

    private fun logError(t: Throwable) {
        Logger.logThrowable(t)
    }

    private fun installFont(): Completable {
        return Completable.fromAction(this::copyFontAsset)
    }

    private fun copyFontAsset() {
        TypefaceCache.reloadTypeface(context, "icons_dynamic.ttf")
    }

    private fun writeIconsTask(responseBody: ResponseBody): Completable {
        return Completable.fromAction { writeIconBytes(responseBody) }
    }

    private fun writeIconBytes(responseBody: ResponseBody) {
        // bytes() reads the whole body into memory before it is saved.
        FontFileStore.saveIconsFont(context, responseBody.bytes())
    }
}
