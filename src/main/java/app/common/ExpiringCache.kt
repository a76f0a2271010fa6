package app.common

/**
 * A generic cache implementation that automatically expires entries after a specified duration.
 *
 * This cache uses a [Clock] instance to determine the current time and a configurable
 * expiration duration to determine when entries should be considered stale.
 *
 * @param T The type of values stored in the cache.
 * @param currentTime The clock instance used to determine the current time. Defaults to [Clock.SystemClock2].
 * @param expirationMillis The time to live (TTL) in milliseconds for each entry. Defaults to 30 minutes.
 */
class ExpiringCache<T>(
    private val currentTime: Clock = Clock.SystemClock2(),
    private val expirationMillis: Long = DEFAULT_EXPIRATION_MILLIS
) {
    /**
     * Unsynchronized map: use the cache from one thread or guard it externally.
     */
    private val entries = mutableMapOf<String, CacheableContent<T>>()

    /**
     * A data class representing a cached entry.
     *
     * This class holds the cached content, along with its creation timestamp.
     *
     * @param T The type of the cached content.
     * @property timestamp The time (in milliseconds since epoch) when the entry was created.
     * @property content The cached content.
     */
    data class CacheableContent<T>(val timestamp: Long, val content: T)

    /**
     * Checks if a cached entry has expired based on the provided expiration time.
     *
     * @param cachedContent The cached entry to check.
     * @param expireIn The expiration duration in milliseconds.
     * @return True if the entry has expired, false otherwise.
     */
    private fun isExpiredAfter(expireIn: Long, cachedContent: CacheableContent<T>): Boolean {
        // Strictly greater, so an entry exactly expireIn old is still valid. With the default, an
        // entry put at 1000 is valid at 1801000 and expired at 1801001. If the clock moves
        // backwards the difference goes negative and the entry lives longer.
        return currentTime.get() - cachedContent.timestamp > expireIn
    }

    /**
     * Checks if the cache contains a specific key, even if the associated entry has expired.
     *
     * @param key The key to check for.
     * @return True if the cache contains the key, false otherwise.
     */
    fun containsKey(key: String) = entries.containsKey(key)

    /**
     * Retrieves the cached content associated with a specific key.
     *
     * This method handles staleness by:
     * - Returning null if the key is not found in the cache.
     * - Removing the entry and returning null if the entry has expired.
     * - Returning the cached content if the entry is still valid.
     *
     * @param key The key of the entry to retrieve.
     * @return The cached content associated with the key, or null if not found or expired.
     */
    fun get(key: String): T? {
        val cachedContent = entries[key] ?: return null
        if (cachedContent.isExpired()) {
            // Expired entries are removed only here, so entries never read again stay in the map
            // and containsKey still reports them.
            entries.remove(key)
            return null
        }
        return cachedContent.content
    }

    /**
     * Checks if a cached entry has expired based on the configured expiration time.
     *
     * @receiver The cached entry to check.
     * @return True if the entry has expired, false otherwise.
     */
    fun CacheableContent<T>.isExpired(): Boolean {
        return isExpiredAfter(expirationMillis, this)
    }

    /**
     * Adds or updates an entry in the cache with the current timestamp.
     *
     * @param key The key to associate with the entry.
     * @param content The content to be cached.
     */
    fun put(key: String, content: T) {
        // Putting an existing key replaces its timestamp, which restarts its lifetime.
        entries[key] = CacheableContent(currentTime.get(), content)
    }

    companion object {
        // 30 minutes
        private const val DEFAULT_EXPIRATION_MILLIS = 1800000L
    }
}
