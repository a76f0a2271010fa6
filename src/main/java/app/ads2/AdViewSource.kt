package app.ads2

import ads.AdResult
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import io.reactivex.Single

interface AdViewSource {

  /** Construct / prepare the view. Returns a [Single] that represents the result of ad opportunity. */
  fun load(): Single<AdResult>

  /** Provides the parameters for this advert configuration */
  interface AdConfig {
    // These sizes are set on the view before loading. DfpAdLoader rejects a loaded size of 1x1.
    fun getAdSizes(): Array<AdSize>

    fun createRequest(): AdManagerAdRequest

    /** Is this ad unit enabled? */
    fun isEnabled(): Boolean
  }
}
