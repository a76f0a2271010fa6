package com.jaltevio.sharedui.view

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebView

/**
 * WebView that, below API 23, is created with a context obtained from
 * [Context.createConfigurationContext].
 */
open class LollipopFixedWebView : WebView {
    constructor(context: Context) : this(createConfigContext(context), null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(createConfigContext(context), attrs, 0)

    /**
     * The other constructors delegate here. Below API 23 the view gets a context built from an
     * empty Configuration; from API 23 it gets the given context unchanged.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(createConfigContext(context), attrs, defStyleAttr)

    companion object {
        // Android Lollipop 5.x gets a fresh configuration context
        private fun createConfigContext(context: Context) = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) context.createConfigurationContext(Configuration()) else context
    }
}
