/*
 * Declares lookup, store and trim operations for an in-memory bitmap cache. Its companion factory
 * picks the implementation from the size limit and the kind of weak cache supplied.
 */
package app.memory

import android.graphics.Bitmap
import coil.memory.MemoryCache.Key
import counter.ReferenceCounter
import coil.util.Logger

internal interface BitmapMemoryCache {

    operator fun get(key: Key): ProfileStore.CacheValue?

    operator fun set(key: Key, bitmap: Bitmap, isSampled: Boolean)

    fun trimMemory(level: Int)

    companion object {
        /** Uses a sized cache when [maxSize] is positive, else falls back to the weak cache or an empty one. */
        operator fun invoke(
            weakMemoryCache: WeakMemoryCache,
            referenceCounter: ReferenceCounter,
            maxSize: Int,
            logger: Logger?
        ): BitmapMemoryCache {
            // Order matters: any positive maxSize wins regardless of the weak cache. With maxSize
            // 0, a WeakMemoryCacheMarker yields the weak-only wrapper, and any other weak cache
            // yields EmptyMemoryCache, which keeps nothing.
            return when {
                maxSize > 0 -> SelectionState(
                    weakMemoryCache = weakMemoryCache,
                    referenceCounter = referenceCounter,
                    maxSize = maxSize,
                    logger = logger
                )
                weakMemoryCache is WeakMemoryCacheMarker -> WeakMemoryCacheWrapper(weakMemoryCache)
                else -> EmptyMemoryCache
            }
        }
    }
}
