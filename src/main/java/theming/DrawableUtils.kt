package theming

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.view.ContextThemeWrapper

object DrawableUtils {

    /**
     * Loads a drawable with the given theme applied, so theme attributes inside it resolve
     * against that theme rather than the context's own.
     */
    @JvmStatic
    fun getThemedDrawable(context: Context, @DrawableRes drawableRes: Int, @StyleRes themeRes: Int): Drawable? =
        AppCompatResources.getDrawable(ContextThemeWrapper(context, themeRes), drawableRes)
}
