/*
 * Decides whether a registered feature is shown. It looks the feature up by id and enforces one
 * two-hour cooldown shared by all features, stored in preferences. It then asks canShow, calls
 * dismiss and then show, and records the current time.
 */
package welnelin

import android.os.Bundle
import androidx.collection.ArrayMap
import app.common.Clock

class WelneLinController internal constructor(
  private val features: ArrayMap<Int, Feature>,
  private val prefsAccessor: WelneLinPrefsAccessor,
  private val clock: Clock
) {

  private fun isInCooldown(): Boolean {
    val timestamp = prefsAccessor.getLastShownTimestamp()
    // With the default timestamp of 0, the difference is the whole clock value, so the first show
    // is never blocked. One hour after a show, 3,600,000 is below 7,200,000, so nothing is shown.
    val diff = clock.get() - timestamp
    return diff < FEATURE_DISCOVERY_COOLDOWN_PERIOD
  }

  private fun tryShow(
    welneLinView: WelneLinView,
    feature: Feature,
    args: Bundle?
  ) {
    if (isInCooldown()) {
      return // Too early, don't show anything just yet.
    }
    if (!feature.canShow(welneLinView, args)) {
      return // This feature cannot be shown at this time.
    }
    // dismiss writes the flag false; show may write it true again through markShown.
    feature.dismiss()
    feature.show(welneLinView)
    startCooldown()
  }

  private fun startCooldown() {
    val timestamp = clock.get()
    prefsAccessor.setLastShownTimestamp(timestamp)
  }

  fun showFeature(
    welneLinView: WelneLinView,
    featureId: Int,
    args: Bundle?
  ) {
    val feature = features[featureId]
    if (feature == null) {
      // An unknown id is only logged, not thrown.
      timber.log.Timber.e(java.lang.IllegalArgumentException("Unknown feature: $featureId"))
      return
    }
    tryShow(welneLinView, feature, args)
  }

  companion object {
    // Two hours in milliseconds
    private const val FEATURE_DISCOVERY_COOLDOWN_PERIOD = 2 * 60 * 60 * 1000L
  }

}
