/*
 * Supplies system sans-serif typefaces: heading and body both get plain sans-serif, while the
 * extra medium face asks for bold sans-serif-medium.
 */
package com.jaltevio.article.fragment

import android.content.Context
import android.graphics.Typeface

class DefaultTypefaceProvider(private val context: Context?) : TypefaceProvider {
    /**
     * Not part of TypefaceProvider, so callers need this concrete type.
     */
    fun getMediumTypeface(): Typeface {
        return Typeface.create("sans-serif-medium", Typeface.BOLD)
    }

    override fun getHeadingTypeface(): Typeface {
        return Typeface.create("sans-serif", Typeface.NORMAL)
    }

    override fun getBodyTypeface(): Typeface {
        return Typeface.create("sans-serif", Typeface.NORMAL)
    }
}
