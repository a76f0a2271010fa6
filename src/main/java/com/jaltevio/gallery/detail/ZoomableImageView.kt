package com.jaltevio.gallery.detail

import android.content.Context
import android.util.AttributeSet
import it.sephiroth.android.library.imagezoom.a_2

class ZoomableImageView(context: Context, attr: AttributeSet?) : a_2(context, attr) {

    var onZoomChangedListener: PhotoDetailFragment.OnZoomChangedListener? = null

    /**
     * The listener gets the view's current scale only after the base q() has returned.
     */
    override fun q() {
        super.q()

        onZoomChangedListener?.onZoomChanged(scale)
    }
}
