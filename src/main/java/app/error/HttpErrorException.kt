package app.error

/**
 * Wraps the throwable behind a failed article load with an HTTP status other than 4xx and 5xx; Exception(Throwable) uses
 * cause.toString() as the message.
 */
class HttpErrorException(throwable: Throwable) : Exception(throwable)
