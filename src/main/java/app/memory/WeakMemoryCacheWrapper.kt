package app.memory

import android.graphics.Bitmap
import coil.memory.MemoryCache.Key

/** A strong cache of size 0: it holds nothing itself and passes every bitmap to the weak cache. */
internal class WeakMemoryCacheWrapper(private val weakMemoryCache: WeakMemoryCache) : BitmapMemoryCache {

    override fun get(key: Key): ProfileStore.CacheValue? = null

    override fun set(key: Key, bitmap: Bitmap, isSampled: Boolean) {
        weakMemoryCache.set(key, bitmap, isSampled, bitmap.allocationByteCount)
    }

    override fun trimMemory(level: Int) {}
}
