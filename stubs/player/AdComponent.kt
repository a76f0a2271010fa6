package player

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import logging.Loggers
import tracking.ThresholdTracker
import tv.teads.sdk.core.AdCore
import tv.teads.sdk.core.AdCoreListener
import tv.teads.sdk.core.AdParams
import tv.teads.sdk.core.components.AssetComponent
import tv.teads.sdk.core.model.VideoAsset
import tv.teads.sdk.renderer.MediaView

/**
 * Stand-in for the Teads SDK's ad component base (not served): the part of an ad that renders its
 * video asset. It keeps the ad core it reports to, the ad's view and the components (progress
 * trackers and overlay views) added to it; attaching to a media view sets the component up in it.
 */
abstract class AdComponent(
    videoAsset: VideoAsset,
    private val adCore: AdCore,
    protected val context: Context,
    protected val loggers: Loggers
) : AssetComponent(videoAsset, adCore) {

    protected val adParams: AdParams get() = adCore.params

    /** The ad's own view. */
    protected val adView: FrameLayout = FrameLayout(context)

    private val added = mutableListOf<Any>()

    /** The components added so far, in order. */
    val components: List<Any> get() = added.toList()

    protected fun listener(): AdCoreListener = adCore.listener

    protected fun addComponent(tracker: ThresholdTracker) {
        added.add(tracker)
    }

    protected fun addComponent(view: View) {
        added.add(view)
    }

    /** Sets the component up in [mediaView], then tells it its player view is attached. */
    open fun attachToMediaView(mediaView: MediaView) {
        setupView(mediaView)
        onAdPlayerViewAttached()
    }

    abstract fun setupView(mediaView: MediaView)

    abstract fun onAdPlayerViewAttached()

    abstract fun onDetach()
}
