package app.theme

import android.content.Context
import android.content.res.ColorStateList
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.material.R as MaterialR
import theming.ContextColors

/**
 * Theme lookups for screens that draw their own surfaces and toolbars.
 */
object ThemeHelper {

    /**
     * Whether the theme tints elevated surfaces (Material's elevationOverlayEnabled, set by the
     * dark themes).
     */
    fun isElevationEnabled(context: Context): Boolean {
        val typedArray = context.obtainStyledAttributes(intArrayOf(MaterialR.attr.elevationOverlayEnabled))
        try {
            return typedArray.getBoolean(0, false)
        } finally {
            typedArray.recycle()
        }
    }

    @ColorInt
    fun colorFor(context: Context, @AttrRes attr: Int): Int = ContextColors.resolveColor(context, attr)

    /**
     * Tints the toolbar's navigation icon with the theme's colorOnSurface so it shows on the
     * screen's surface.
     */
    fun styleToolbar(toolbar: Toolbar) {
        val icon = toolbar.navigationIcon ?: return
        val tinted = DrawableCompat.wrap(icon.mutate())
        DrawableCompat.setTintList(tinted, ColorStateList.valueOf(colorFor(toolbar.context, MaterialR.attr.colorOnSurface)))
        toolbar.navigationIcon = tinted
    }
}
