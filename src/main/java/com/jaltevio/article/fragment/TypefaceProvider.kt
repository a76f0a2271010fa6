package com.jaltevio.article.fragment

import android.graphics.Typeface

/**
 * Supplies the Typeface to use for heading text and for body text.
 */
interface TypefaceProvider {
    fun getHeadingTypeface(): Typeface
    fun getBodyTypeface(): Typeface
}
