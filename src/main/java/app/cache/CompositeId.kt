package app.cache

import java.io.Serializable

/**
 * A null or empty prefix gives a null prefixedId. Prefix "a" with rawId 42 gives "a42".
 */
class CompositeId(val rawId: Long, val prefix: String?) : Serializable {

    // Null when there is no prefix to put in front of the raw id
    val prefixedId by lazy { prefix?.takeIf(String::isNotEmpty)?.plus(rawId) }

    override fun toString(): String {
        return "CompositeId{raw_id=$rawId, prefixed_id='$prefixedId'}"
    }
}
