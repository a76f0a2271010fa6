/*
 * Exception that only wraps another throwable as its cause.
 */
package app.error

class CauseException(throwable: Throwable) : Exception(throwable)
