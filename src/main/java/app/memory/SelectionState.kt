package app.memory

import android.content.ComponentCallbacks2.TRIM_MEMORY_BACKGROUND
import android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW
import android.content.ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN
import android.graphics.Bitmap
import android.util.Log
import androidx.collection.LruCache
import coil.memory.MemoryCache.Key
import counter.ReferenceCounter
import coil.util.Logger

/**
 * The sized strong cache: an LRU of at most [maxSize] bytes. A bitmap it lets go of goes to the
 * weak cache unless it went back to the bitmap pool.
 */
internal class SelectionState(
    private val weakMemoryCache: WeakMemoryCache,
    private val referenceCounter: ReferenceCounter,
    private val maxSize: Int,
    private val logger: Logger?
) : BitmapMemoryCache {

    private val cache = object : LruCache<Key, Value>(maxSize) {
        override fun entryRemoved(evicted: Boolean, key: Key, oldValue: Value, newValue: Value?) {
            if (!referenceCounter.decrement(oldValue.bitmap)) {
                weakMemoryCache.set(key, oldValue.bitmap, oldValue.isSampled, oldValue.size)
            }
        }

        override fun sizeOf(key: Key, value: Value) = value.size
    }

    override fun get(key: Key): ProfileStore.CacheValue? = cache.get(key)

    override fun set(key: Key, bitmap: Bitmap, isSampled: Boolean) {
        // A bitmap larger than the whole cache would clear it: it goes to the weak cache instead,
        // and an older entry under the same key is dropped (which moves that one there).
        val size = bitmap.allocationByteCount
        if (size > maxSize) {
            if (cache.remove(key) == null) weakMemoryCache.set(key, bitmap, isSampled, size)
            return
        }
        referenceCounter.increment(bitmap)
        cache.put(key, Value(bitmap, isSampled, size))
    }

    override fun trimMemory(level: Int) {
        logger?.takeIf { it.level <= Log.VERBOSE }?.log(TAG, Log.VERBOSE, "trimMemory, level=$level", null)
        if (level >= TRIM_MEMORY_BACKGROUND) {
            cache.evictAll()
        } else if (level in TRIM_MEMORY_RUNNING_LOW until TRIM_MEMORY_UI_HIDDEN) {
            cache.trimToSize(cache.size() / 2)
        }
    }

    private class Value(override val bitmap: Bitmap, override val isSampled: Boolean, val size: Int) : ProfileStore.CacheValue

    private companion object {
        const val TAG = "RealStrongMemoryCache"
    }
}
