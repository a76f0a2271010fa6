/*
 * Sealed base for request callbacks. Every hook is an empty default meant for the main thread, so
 * subclasses override only what they need, and decoder stays null unless overridden.
 */
package app.memory

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.annotation.MainThread
import coil.decode.Decoder
import coil.request.ErrorResult
import imagerequest.SuccessResult

public sealed class RequestListener {


    @MainThread
    open fun onStart() {
    }


    @MainThread
    open suspend fun onSuccess(result: SuccessResult) {
    }


    @MainThread
    open suspend fun onError(result: ErrorResult) {
    }


    @MainThread
    open fun onPreviewImage(drawable: Drawable?, bitmap: Bitmap?) {

    }


    open val decoder: Decoder?
        get() = null
}
