/*
 * Implements LayoutFlags by reading values straight from the app's resources: two boolean flags
 * and one integer, each looked up again on every call rather than cached.
 */
package app.config3

import android.content.Context
import app.article.flags.LayoutFlags
import com.jaltevio.ayrshirelive.R

class AdSettingsConfig(private val context: Context) : LayoutFlags {


    override fun isImageFirst(): Boolean {
        return context.resources.getBoolean(R.bool.banner_ad_enabled)
    }

    override fun isTextWrapped(): Boolean {
        return context.resources.getBoolean(R.bool.advert_mpu_enabled)
    }

    override fun getMaxLines(): Int {
        return context.resources.getInteger(R.integer.teads_placement_id)
    }
}
