/*
 * Holds a process-wide enabled flag that starts false and that enable() sets to true.
 */
package app.logging

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object Toggles {
    /**
     * There is no path here that sets it back to false.
     */
    private var enabled: Boolean = false

    private val TAG: String = Toggles::class.java.canonicalName


    @JvmStatic
    fun enable() : Unit {
        enabled = true
    }
}
