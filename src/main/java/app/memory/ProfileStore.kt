package app.memory

import android.graphics.Bitmap

/**
 * The image loader's memory cache (Coil's RealMemoryCache). Only the value it hands out is here.
 */
internal interface ProfileStore {

    /** A cached bitmap and whether it was sampled below its full size. */
    interface CacheValue {
        val bitmap: Bitmap
        val isSampled: Boolean
    }
}
