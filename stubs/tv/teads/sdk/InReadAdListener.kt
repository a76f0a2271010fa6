package tv.teads.sdk

import tv.teads.sdk.renderer.InReadAdView

/**
 * Stand-in for the Teads SDK (not served): the events of an in-read ad request. The stand-in
 * placement answers every request with [onFailToReceiveAd] (no fill).
 */
interface InReadAdListener {
    fun adOpportunityTrackerView(trackerView: AdOpportunityTrackerView)

    fun onAdClicked()

    fun onAdError(errorCode: Int, description: String)

    fun onAdImpression()

    fun onAdRatioUpdate(adRatio: AdRatio)

    fun onAdReceived(inReadAdView: InReadAdView, adRatio: AdRatio)

    fun onFailToReceiveAd(failReason: String)
}
