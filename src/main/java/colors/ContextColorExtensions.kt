package colors

import android.content.Context
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import theming.ContextColors

/**
 * The colour of a colour resource, for the context's theme.
 */
@ColorInt
fun Context.color(@ColorRes colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

/**
 * The colour a theme attribute of the context's theme points at.
 */
@ColorInt
fun Context.getColorFromStyleAttribute(@AttrRes attr: Int): Int =
    ContextColors.resolveColor(this, attr)
