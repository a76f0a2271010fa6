/*
 * Declares a toggle callback and a run callback, either of which may throw a checked Exception.
 */
package app.repository

interface FlagAction {
    @Throws(Exception::class)
    fun onToggle(value: Boolean)

    @Throws(Exception::class)
    fun run()
}
