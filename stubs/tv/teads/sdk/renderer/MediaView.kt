package tv.teads.sdk.renderer

import android.content.Context
import android.widget.FrameLayout

/**
 * Stand-in for the Teads SDK (not served): the container a video ad and its overlays are shown
 * in. The stand-in plays nothing, so it is a plain container for the views added to it.
 */
class MediaView(context: Context) : FrameLayout(context)
