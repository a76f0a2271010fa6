package app.error

/**
 * Wraps the throwable behind a failed article load with any other failure; Exception(Throwable) uses
 * cause.toString() as the message.
 */
class UnknownErrorException(throwable: Throwable) : Exception(throwable)
