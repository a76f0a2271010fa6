/*
 * Builds the factbox shape and fill color. The shape has three rounded corners and a cut top-right
 * corner. The fill keeps the hue and saturation of colorPrimary but replaces its lightness with a
 * fixed value chosen by dark mode.
 */
package app.article.holder

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import app.resources.R
import app.util.context.isDarkMode
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import com.jaltevio.domain.model.ArticleUi

internal class ShapeFactory {

    fun createShape(roundedRadius: Float, cutRadius: Float) =
            ShapeAppearanceModel.Builder()
                    .setTopLeftCorner(CornerFamily.ROUNDED, roundedRadius)
                    .setBottomLeftCorner(CornerFamily.ROUNDED, roundedRadius)
                    .setBottomRightCorner(CornerFamily.ROUNDED, roundedRadius)
                    .setTopRightCorner(CornerFamily.CUT, cutRadius)
                    .build()

    fun getBackgroundColor(ui: ArticleUi, context: Context) =
            ContextCompat.getColor(context, R.color.colorPrimary).asHSL { lightnessFactor ->
                val isDarkMode = context.isDarkMode()
                // darken and lighten ignore their receiver, so lightness becomes exactly 0.11 or
                // 0.95; a primary color with lightness 0.4 ends up at 0.11 in dark mode.
                if (isDarkMode) lightnessFactor.darken()
                else lightnessFactor.lighten()
            }

    private fun Float.darken() = 0.11f
    private fun Float.lighten() = 0.95f

    private fun Int.asHSL(modifier: (Float) -> Float): Int {
        // colorToHSL fills hue, saturation and lightness into the array; only index 2, the
        // lightness, is rewritten before converting back.
        return FloatArray(3).let {
            ColorUtils.colorToHSL(this, it)
            val lightnessFactor = modifier(it[2])
            it[2] = lightnessFactor
            ColorUtils.HSLToColor(it)
        }
    }
}
