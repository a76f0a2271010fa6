package logging

import timber.log.Timber

/**
 * Static logging facade that forwards to [Timber]. [instance], [tree] and [sink] are this same
 * facade, so `Logger.sink.log(...)` and `Logger.log(...)` write the same entry.
 *
 * Messages are format strings; the arguments are applied only when some are given. Errors,
 * reports and tracked exceptions go out at error priority, so a planted Crashlytics tree records
 * them as non-fatals.
 */
class Logger private constructor() {

    companion object {
        val instance: Companion get() = this

        val tree: Companion get() = this

        val sink: Companion get() = this

        fun log(message: String, vararg args: Any?) {
            Timber.d(message, *args)
        }

        fun log(t: Throwable) {
            Timber.e(t)
        }

        fun d(message: String, vararg args: Any?) {
            Timber.d(message, *args)
        }

        fun d(t: Throwable) {
            Timber.d(t)
        }

        fun debug(message: String, vararg args: Any?) {
            Timber.d(message, *args)
        }

        fun i(message: String, vararg args: Any?) {
            Timber.i(message, *args)
        }

        fun info(message: String, vararg args: Any?) {
            Timber.i(message, *args)
        }

        fun w(message: String, vararg args: Any?) {
            Timber.w(message, *args)
        }

        fun w(t: Throwable, message: String, vararg args: Any?) {
            Timber.w(t, message, *args)
        }

        fun warn(message: String, vararg args: Any?) {
            Timber.w(message, *args)
        }

        fun warn(t: Throwable, message: String, vararg args: Any?) {
            Timber.w(t, message, *args)
        }

        fun warn(t: Throwable) {
            Timber.w(t)
        }

        fun e(t: Throwable, message: String, vararg args: Any?) {
            Timber.e(t, message, *args)
        }

        fun error(t: Throwable, message: String, vararg args: Any?) {
            Timber.e(t, message, *args)
        }

        fun error(t: Throwable) {
            Timber.e(t)
        }

        fun error(message: String) {
            Timber.e(message)
        }

        fun logError(message: String) {
            Timber.e(message)
        }

        fun logError(t: Throwable) {
            Timber.e(t)
        }

        fun logException(t: Throwable, message: String) {
            Timber.e(t, message)
        }

        fun logThrowable(t: Throwable) {
            Timber.e(t)
        }

        fun report(t: Throwable) {
            Timber.e(t)
        }

        fun track(t: Throwable) {
            Timber.e(t)
        }
    }
}
