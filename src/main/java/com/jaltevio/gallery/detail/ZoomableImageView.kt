package com.jaltevio.gallery.detail

import android.content.Context
import android.util.AttributeSet
import it.sephiroth.android.library.imagezoom.ImageViewTouch

class ZoomableImageView(context: Context, attr: AttributeSet?) : ImageViewTouch(context, attr) {

    var onZoomChangedListener: PhotoDetailFragment.OnZoomChangedListener? = null

    /**
     * The listener gets the view's current scale only after the base onImageMatrixChanged() has returned.
     */
    override fun onImageMatrixChanged() {
        super.onImageMatrixChanged()

        onZoomChangedListener?.onZoomChanged(scale)
    }
}
