/*
 * Immutable map of named image-request parameters. Changes go through a builder that copies the
 * map, and build copies it again. Equality and hashing use the map alone.
 */
package imagerequest

/** Custom parameters of an image request, each with an optional cache key. */
class ImageParameters private constructor(
    private val map: Map<String, Entry>
) : Iterable<Pair<String, ImageParameters.Entry>> {

    constructor() : this(emptyMap())

    /** Returns the cache keys of all entries that have one. */
    fun toCacheKeyMap(): Map<String, String> {
        return if (isEmpty()) {
            emptyMap()
        } else {
            // LinkedHashMap keeps the entries' iteration order in the resulting cache-key map.
            val cacheKeys = LinkedHashMap<String, String>()
            for ((key, entry) in map) {
                val cacheKey = entry.cacheKey
                if (cacheKey != null) {
                    cacheKeys[key] = cacheKey
                }
            }
            cacheKeys
        }
    }

    fun toBuilder(): ParametersBuilder {
        return ParametersBuilder(this)
    }

    fun isEmpty(): Boolean {
        return map.isEmpty()
    }

    override fun iterator(): Iterator<Pair<String, Entry>> {
        // Iteration walks a list of key-value pairs built from the map at the time of the call.
        return map.map { (key, value) -> key to value }.iterator()
    }

    override fun equals(other: Any?): Boolean {
        return this === other || other is ImageParameters && map == other.map
    }

    override fun hashCode(): Int {
        return map.hashCode()
    }

    override fun toString(): String {
        return "Parameters(map=$map)"
    }

    data class Entry(val value: Any?, val cacheKey: String?)

    class ParametersBuilder(parameters: ImageParameters) {
        /**
         * The builder edits its own copy, so the source parameters stay unchanged.
         */
        private val map: MutableMap<String, Entry> = parameters.map.toMutableMap()

        fun build(): ImageParameters {
            // toMap snapshots the builder's map, so later builder edits do not affect the built
            // instance.
            return ImageParameters(map.toMap())
        }
    }

    companion object {
        /**
         * JvmField exposes EMPTY as a plain static field to Java callers.
         */
        @JvmField
        val EMPTY: ImageParameters = ImageParameters()
    }
}
