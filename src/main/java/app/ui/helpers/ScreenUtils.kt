package app.ui.helpers

import android.content.res.Resources
import com.jaltevio.ayrshirelive.R.bool as Bools

/**
 * Screen-size checks read from the resources, so each answers for the current configuration.
 */
object ScreenUtils {

    /** Whether the tablet layouts are in use (the is_tablet resource of the screen size). */
    fun isTabletLayout(resources: Resources): Boolean = resources.getBoolean(Bools.is_tablet)
}
