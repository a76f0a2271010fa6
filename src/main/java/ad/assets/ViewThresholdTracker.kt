/*
 * Hides a view on reset and shows it once progress passes the threshold, posting the view changes
 * to the main thread.
 */
package ad.assets

import android.view.View
import tracking.ThresholdTracker
import tv.teads.sdk.renderer.ViewUtils
import ui.UiHelper.runOnMain

/**
 * [ThresholdTracker] that handles the display of a [componentView] after a certain [thresholdSec].
 */
class ViewThresholdTracker(
    private val componentView: View,
    thresholdSec: Long?
) : ThresholdTracker {
  private val thresholdMillis = (thresholdSec ?: 0L) * 1000

  override fun reset() {
    runOnMain { ViewUtils.hide(componentView) }
  }

  override fun onProgress(elapsed: Long) {
    // The visibility check stops a new show from being posted on every progress report once the
    // view is visible.
    if (componentView.visibility != View.VISIBLE && elapsed > thresholdMillis) {
      runOnMain { ViewUtils.show(componentView) }
    }
  }
}
