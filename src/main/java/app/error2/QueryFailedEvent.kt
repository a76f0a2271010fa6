package app.error2

/**
 * The topics query for the key returned no cursor. Logged as a non-fatal through Timber.e.
 */
class QueryFailedEvent(val topicKey: String) : Exception("QueryFailedEvent: $topicKey")
