package app.error2

/**
 * The topic row for the key has an items count of 0. Logged as a non-fatal through Timber.e.
 */
class ZeroCountEvent(val topicKey: String) : Exception("ZeroCountEvent: $topicKey")
