package events

/**
 * Posted when fetching or saving the config failed. Carries no data and keeps identity equality.
 */
class ConfigErrorEvent {

    override fun toString(): String {
        return "Config error"
    }
}
