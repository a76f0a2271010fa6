package ads.taboola

import android.app.Activity
import app.flavor.FlavorConfig
import com.taboola.android.tblnative.TBLNativeUnit

/**
 * Builds the Taboola native-recommendations unit for one article page.
 */
class TaboolaController(private val flavorConfig: FlavorConfig) {

    /**
     * A new unit for the article at [url], shown in [activity]. The Taboola stand-in unit takes no
     * publisher or page settings, so only the flavor's switch is checked here.
     */
    fun createUnit(activity: Activity, url: String): TBLNativeUnit {
        check(flavorConfig.isTaboolaEnabled()) { "Taboola is disabled on this flavor ($url)" }
        return TBLNativeUnit()
    }
}
