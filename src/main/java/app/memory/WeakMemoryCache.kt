package app.memory

import android.graphics.Bitmap
import coil.memory.MemoryCache.Key

/**
 * A cache that holds bitmaps weakly: the strong cache hands it the bitmaps it lets go of.
 */
internal interface WeakMemoryCache {

    fun set(key: Key, bitmap: Bitmap, isSampled: Boolean, size: Int)
}
