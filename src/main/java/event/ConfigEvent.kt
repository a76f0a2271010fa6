package event

/**
 * The configuration of a topic changed. A LoadingEvent tells whether the topic is being loaded.
 */
open class ConfigEvent(val topic: String) {

    class LoadingEvent(topic: String, val isLoading: Boolean) : ConfigEvent(topic)
}
