/*
 * Requests one in-read ad when the controller is constructed, then fills the given slot from SDK
 * callbacks. The constructor builds placement settings, adds the optional slot URL to the request,
 * creates the placement and requests the ad. The nested listener then adds views to the slot and
 * forwards clicks, errors, impressions, loads and failures to the analytics listener. Nothing is
 * requested again after construction.
 */
package ads.inread

import android.widget.FrameLayout
import app.util.context.isDarkMode
import tv.teads.sdk.AdOpportunityTrackerView
import tv.teads.sdk.AdPlacementSettings
import tv.teads.sdk.AdRatio
import tv.teads.sdk.AdRequestSettings
import tv.teads.sdk.InReadAdListener
import tv.teads.sdk.InReadAdPlacement
import tv.teads.sdk.TeadsSDK
import tv.teads.sdk.renderer.InReadAdView

class InReadAdController(
    adSlotView: FrameLayout,
    placementId: Int,
    slotUrl: String?,
    private val analyticsTeadsListener: TeadsListener,
) {
    private var requestBuilder: AdRequestSettings.Builder

    private val placement: InReadAdPlacement

    init {
        val settings =
            AdPlacementSettings.Builder()
                .enableDebug()
                .apply {
                    // The light end screen is chosen only when the context is not in dark mode.
                    if (!adSlotView.context.isDarkMode()) useLightEndScreen()
                }
                .build()
        requestBuilder = AdRequestSettings.Builder()
        // The page slot URL is set only when slotUrl is non-null; otherwise the request carries
        // none.
        slotUrl?.let { requestBuilder.pageSlotUrl(it) }
        placement =
            TeadsSDK.createInReadPlacement(
                adSlotView.context,
                placementId,
                settings,
            )
        placement.requestAd(
            requestBuilder.build(),
            InReadListener(adSlotView, this),
        )
    }

    /**
     * Keeps the controller so callbacks can reach its private analytics listener.
     */
    private class InReadListener(
        private val layout: FrameLayout,
        private val controller: InReadAdController,
    ) : InReadAdListener {
        override fun adOpportunityTrackerView(trackerView: AdOpportunityTrackerView) {
            layout.addView(trackerView)
        }

        override fun onAdClicked() {
            controller.analyticsTeadsListener.onAdClicked()
        }

        override fun onAdError(
            errorCode: Int,
            description: String,
        ) {
            // Only the description is forwarded; errorCode is dropped.
            controller.analyticsTeadsListener.onAdError(description)
        }

        override fun onAdImpression() {
            controller.analyticsTeadsListener.onAdImpression()
        }

        override fun onAdRatioUpdate(adRatio: AdRatio) {
        }

        override fun onAdReceived(
            inReadAdView: InReadAdView,
            adRatio: AdRatio,
        ) {
            // The ad goes below any tracker view already in the slot
            layout.addView(inReadAdView, 0)
            // The load is reported only after the ad view is already in the slot.
            controller.analyticsTeadsListener.onAdLoaded()
        }

        override fun onFailToReceiveAd(failReason: String) {
            // The platform gives only a textual reason, so no error code is known (-1)
            controller.analyticsTeadsListener.onAdFailedToLoad(-1)
        }
    }
}
