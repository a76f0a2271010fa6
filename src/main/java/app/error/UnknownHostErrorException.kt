package app.error

/**
 * Wraps the throwable behind a failed article load with a host that could not be resolved; Exception(Throwable) uses
 * cause.toString() as the message.
 */
class UnknownHostErrorException(throwable: Throwable) : Exception(throwable)
