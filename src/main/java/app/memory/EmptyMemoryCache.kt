/*
 * A strong memory cache that keeps nothing: every lookup misses, every write is dropped and
 * trimming has nothing to free.
 */
package app.memory

import android.graphics.Bitmap
import coil.memory.MemoryCache.Key

/** A strong cache that holds nothing. */
internal object EmptyMemoryCache : BitmapMemoryCache {

    override fun get(key: Key): ProfileStore.CacheValue? = null

    override fun set(key: Key, bitmap: Bitmap, isSampled: Boolean) {}

    override fun trimMemory(level: Int) {}
}
