package app.ads2

import android.view.View
import com.google.android.gms.ads.admanager.AdManagerAdView

/**
 * Wraps an ad view so that callers can forward lifecycle calls to it.
 */
interface AdViewHandle {
  val view: View

  fun resume()

  fun pause()

  fun destroy()

  /**
   * Every lifecycle call goes straight to the wrapped view, and view returns that same instance.
   */
  class AdManagerViewWrapper(
    private val adView: AdManagerAdView
  ) : AdViewHandle {
    override val view: View
      get() = adView
    override fun resume() = adView.resume()
    override fun pause() = adView.pause()
    override fun destroy() = adView.destroy()
  }
}
