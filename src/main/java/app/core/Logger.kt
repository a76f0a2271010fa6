/*
 * Logging contract for plain messages, key-value pairs, throwables and messages with a priority.
 */
package app.core

interface Logger {
    fun log(message: String)
    fun logKeyValue(key: String, value: String)
    fun logError(throwable: Throwable)
    fun logWithPriority(message: String, priority: Int)
}
