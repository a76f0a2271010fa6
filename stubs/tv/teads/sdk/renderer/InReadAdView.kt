package tv.teads.sdk.renderer

import android.content.Context
import android.widget.FrameLayout

/**
 * Stand-in for the Teads SDK (not served): the view an in-read ad is rendered in. The stand-in
 * serves no ads, so it is an empty container.
 */
class InReadAdView(context: Context) : FrameLayout(context)
