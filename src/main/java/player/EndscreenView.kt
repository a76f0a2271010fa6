package player

import android.graphics.Bitmap

/**
 * The end screen of a Teads video ad. Only what the built code uses is here: where the end screen
 * gets the frame it shows.
 */
internal class EndscreenView {

    /** Gives the end screen a frame to show, e.g. the video's current frame. */
    interface BitmapProvider {
        fun provide(): Bitmap
    }
}
