/*
 * Shows the seconds left in a text view while progress stays within the threshold, then shows the
 * close button and hides the text, with all view changes posted through runOnMain.
 */
package ad.assets

import android.view.View
import android.widget.TextView
import tracking.ThresholdTracker
import tv.teads.sdk.renderer.ViewUtils
import ui.UiHelper.runOnMain

/**
 * [ThresholdTracker] that handles the switch between the [thresholdSec] text to the [closeButton].
 */
class CloseButtonCountdown(
    private val closeButton: View, private val countdownText: TextView, private val thresholdSec: Long?
) : ThresholdTracker {

  /**
   * A null threshold counts as zero, so the button appears on the first progress report above 0
   * ms.
   */
  private val thresholdMillis = (thresholdSec ?: 0L) * 1000

  init {
    countdownText.text = thresholdSec.toString()
  }

  private fun renderCountdown(elapsed: Long) {
    // Shows whole seconds left, e.g. a 5 s threshold at 2300 ms elapsed gives 5 - 2 = 3.
    countdownText.text = (thresholdMillis / 1000 - elapsed / 1000).toString()
  }

  override fun reset() = Unit

  override fun onProgress(elapsed: Long) {
    runOnMain {
      // Elapsed equal to the threshold still renders the countdown; only a strictly greater value
      // swaps in the button.
      if (closeButton.visibility == View.VISIBLE || elapsed <= thresholdMillis) {
        renderCountdown(elapsed)
      } else {
        ViewUtils.show(closeButton)
        ViewUtils.hide(countdownText)
      }
    }
  }
}
