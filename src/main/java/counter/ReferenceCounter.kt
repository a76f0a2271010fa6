package counter

import android.graphics.Bitmap

/**
 * Counts the references the memory caches hold to each bitmap (Coil's bitmap reference counter).
 */
interface ReferenceCounter {

    /** One more cache entry holds [bitmap]. */
    fun increment(bitmap: Bitmap)

    /** One cache entry let go of [bitmap]; true when the bitmap went back to the bitmap pool. */
    fun decrement(bitmap: Bitmap): Boolean
}
