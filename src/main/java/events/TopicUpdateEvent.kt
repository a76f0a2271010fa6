/*
 * Signals the loading state of one topic key, with equality and hashing over both the key and the
 * flag.
 */
package events

class TopicUpdateEvent(val topicKey: String, val loading: Boolean) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TopicUpdateEvent) return false

        if (topicKey != other.topicKey) return false
        if (loading != other.loading) return false

        return true
    }

    override fun hashCode(): Int {
        var result = topicKey.hashCode()
        // The loading flag adds 1 after the multiplier, so events with the same key differ in hash
        // by exactly one between loading and not loading.
        result = 31 * result + if (loading) 1 else 0
        return result
    }

    override fun toString(): String {
        return "TopicUpdateEvent(topicKey=$topicKey, " +
                "isLoading=$loading)"
    }
}
