/*
 * Loads one Ad Manager banner as an RxJava Single. load() rejects disabled configs and offline
 * devices up front; otherwise it creates a view sized from the config. On subscription, loadInto
 * attaches a listener and sends the config's request, and the listener turns the SDK callbacks
 * into either a wrapped view or an error.
 */
package app.ads2

import ads.AdResult
import android.content.Context
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdView
import io.reactivex.Single
import io.reactivex.SingleEmitter
import logging.Logger
import network.NetworkChecker

/**
 * @param adId the ad unit ID for this load attempt
 */
class DfpAdLoader(
  private val context: Context,
  private val adId: String,
  private val networkChecker: NetworkChecker,
  private val adLoaderConfig: AdViewSource.AdConfig
) : AdViewSource {

  private fun loadInto(
    adView: AdManagerAdView,
    dfpAdLoader: DfpAdLoader,
    emitter: SingleEmitter<AdResult>): Unit {

    Logger.d("Loading advert in PublisherAdView...")

    // Each callback checks isDisposed, so a result that arrives after the subscriber has gone is
    // dropped.
    adView.adListener = object : AdListener() {
      override fun onAdLoaded() {
        Logger.d("Loaded native ad")
        // A 1x1 (or unknown) size is a fake advert and is reported as an error.
        val width = adView.adSize?.width ?: -1
        val height = adView.adSize?.height ?: -1

        // For example, a 320x50 banner passes and emits Loaded, while a 1x1 creative or a null
        // adSize (both sides -1) emits an error.
        if (width > 1 && height > 1) {
          if (!emitter.isDisposed) {
            emitter.onSuccess(AdResult.Loaded(AdViewHandle.AdManagerViewWrapper(adView)))
            return
          }
        } else {
          if (!emitter.isDisposed) {
            emitter.onError(
              Exception("Actually, DFP returned us a 1x1 fake advert. Advert will not load."))
            return
          }
        }
      }

      override fun onAdFailedToLoad(adError: LoadAdError) {
        if (!emitter.isDisposed)
          emitter.onError(Exception("Ad failed to load with error: $adError"))
      }
    }
    adView.loadAd(dfpAdLoader.adLoaderConfig.createRequest())
  }

  override fun load(): Single<AdResult> {
    // This check runs before the connectivity check, so a disabled unit reports as disabled even
    // when the device is offline.
    if (!adLoaderConfig.isEnabled()) {
      return Single.error(IllegalStateException("This ad unit is disabled."))
    }

    if (!networkChecker.isConnected()) {
      return Single.error(IllegalStateException("Network unavailable."))
    }

    // The view is created when load() is called, before anything subscribes.
    val view = AdManagerAdView(context).apply {
      adUnitId = this@DfpAdLoader.adId
      val sizes = adLoaderConfig.getAdSizes()
      setAdSizes(*sizes)
    }

    return Single.create { emitter ->
      loadInto(view, this, emitter)
    }
  }
}
