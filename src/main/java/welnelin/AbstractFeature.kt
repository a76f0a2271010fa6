/*
 * Base feature gated by a boolean preference per id. canShow needs the flag enabled and an
 * attached view; dismiss writes false and markShown writes true.
 */
package welnelin

import android.os.Bundle

abstract class AbstractFeature(
  private val featureId: Int,
  private val prefsAccessor: WelneLinPrefsAccessor
) : Feature {

  override fun canShow(welneLinView: WelneLinView, args: Bundle?): Boolean {
    return prefsAccessor.isFeatureEnabled(featureId) && welneLinView.isViewAttached
  }

  override fun dismiss() {
    prefsAccessor.resetFeature(featureId)
  }

  fun markShown() {
    prefsAccessor.markFeatureShown(featureId)
  }
}
