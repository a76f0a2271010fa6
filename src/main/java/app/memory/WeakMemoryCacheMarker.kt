package app.memory

import android.graphics.Bitmap
import coil.memory.MemoryCache.Key
import java.lang.ref.WeakReference

/**
 * The weak memory cache: for each key, weak references to its bitmaps, largest first. Entries whose
 * bitmap was collected are dropped every [CLEAN_UP_INTERVAL] writes.
 */
internal class WeakMemoryCacheMarker : WeakMemoryCache {

    private val cache = HashMap<Key, ArrayList<WeakValue>>()
    private var operationsSinceCleanUp = 0

    @Synchronized
    override fun set(key: Key, bitmap: Bitmap, isSampled: Boolean, size: Int) {
        val values = cache.getOrPut(key) { arrayListOf() }
        // A bitmap already held under this key is replaced, not held twice.
        values.removeAll { it.bitmap.get() === bitmap }
        val index = values.indexOfFirst { size >= it.size }.let { if (it < 0) values.size else it }
        values.add(index, WeakValue(WeakReference(bitmap), isSampled, size))
        if (++operationsSinceCleanUp >= CLEAN_UP_INTERVAL) cleanUp()
    }

    private fun cleanUp() {
        operationsSinceCleanUp = 0
        val iterator = cache.values.iterator()
        while (iterator.hasNext()) {
            val values = iterator.next()
            values.removeAll { it.bitmap.get() == null }
            if (values.isEmpty()) iterator.remove()
        }
    }

    private class WeakValue(val bitmap: WeakReference<Bitmap>, val isSampled: Boolean, val size: Int)

    private companion object {
        const val CLEAN_UP_INTERVAL = 10
    }
}
