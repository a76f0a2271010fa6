/*
 * Wraps a Guava LoadingCache that subclasses build lazily on first access. It exposes synchronous
 * reads, an Rx Single that substitutes a default whenever loadValue returns null, and
 * invalidation.
 */
package app.cache2

import com.google.common.cache.LoadingCache
import io.reactivex.Single
import java.util.concurrent.ConcurrentMap

abstract class AbstractLoadingCache<K : Any, V> {
    protected val cache: LoadingCache<K, V> by lazy { buildCache() }

    protected abstract fun buildCache(): LoadingCache<K, V>

    fun asMap(): ConcurrentMap<K, V> {
        return cache.asMap()
    }

    fun getCachedValue(key: K): V? {
        return cache.getIfPresent(key)
    }

    open fun loadValue(key: K): V? {
        return cache[key]
    }

    /**
     * The load runs only when the Single is subscribed, not when this method is called.
     */
    fun getValueOrDefault(key: K, defaultValue: V): Single<V> =
        Single.fromCallable { loadValue(key) ?: defaultValue }

    open fun invalidateKey(key: K) {
        cache.invalidate(key)
    }

    fun clearAll() {
        cache.invalidateAll()
    }
}
