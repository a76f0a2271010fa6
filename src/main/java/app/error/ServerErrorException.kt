package app.error

/**
 * Wraps the throwable behind a failed article load with a 5xx server response; Exception(Throwable) uses
 * cause.toString() as the message.
 */
class ServerErrorException(throwable: Throwable) : Exception(throwable)
