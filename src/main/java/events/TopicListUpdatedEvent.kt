/*
 * A stateless signal that the topic list changed; its instances use identity equality.
 */
package events

class TopicListUpdatedEvent {

    override fun toString(): String {
        return "Topic list updated"
    }
}
