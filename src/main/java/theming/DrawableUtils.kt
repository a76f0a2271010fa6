package theming

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.view.ContextThemeWrapper

object DrawableUtils {

    /**
     * The drawable inflated under the given theme (over the context's own), so that its theme
     * attributes take that theme's values.
     */
    @JvmStatic
    fun getThemedDrawable(context: Context, @DrawableRes drawableRes: Int, @StyleRes themeRes: Int): Drawable {
        val themedContext = ContextThemeWrapper(context, themeRes)
        return AppCompatResources.getDrawable(themedContext, drawableRes)
            ?: throw Resources.NotFoundException("Drawable not found: $drawableRes")
    }
}
