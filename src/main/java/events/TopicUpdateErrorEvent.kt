/*
 * Describes a failed update for one topic key, split into client and connection error flags that
 * stay private yet still take part in equality, hashing and text.
 */
package events

class TopicUpdateErrorEvent (
    val topicKey: String,
    private val clientError: Boolean,
    private val connectionError: Boolean)
{
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TopicUpdateErrorEvent) return false

        if (topicKey != other.topicKey) return false
        if (clientError != other.clientError) return false
        if (connectionError != other.connectionError) return false

        return true
    }

    override fun hashCode(): Int {
        var result = topicKey.hashCode()
        result = 31 * result + if (clientError) 1 else 0
        // Each step multiplies by 31, so with key hash h a client-only error gives 961*h+31 and a
        // connection-only error gives 961*h+1.
        result = 31 * result + if (connectionError) 1 else 0
        return result
    }

    override fun toString(): String {
        return "TopicUpdateErrorEvent(topicKey=$topicKey, " +
                "isClientError=$clientError, " +
                "isConnectionError=$connectionError)"
    }
}
