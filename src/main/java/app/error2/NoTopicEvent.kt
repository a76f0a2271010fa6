package app.error2

/**
 * No topic row exists for the key. Logged as a non-fatal through Timber.e.
 */
class NoTopicEvent(val topicKey: String) : Exception("NoTopicEvent: $topicKey")
