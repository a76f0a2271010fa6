package app.memory

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.annotation.MainThread
import decode.Decoder
import imagerequest.SuccessResult
import imagerequest.SuccessResult2

/**
 * Every hook is a no-op by default, so subclasses override only what they need.
 */
public sealed class RequestListener {


    @MainThread
    open fun onStart() {
    }


    @MainThread
    open suspend fun onSuccess(result: SuccessResult) {
    }


    @MainThread
    open suspend fun onError(result: SuccessResult2) {
    }


    @MainThread
    open fun onPreviewImage(drawable: Drawable?, bitmap: Bitmap?) {

    }


    /**
     * Null unless a subclass supplies a decoder.
     */
    open val decoder: Decoder?
        get() = null
}
