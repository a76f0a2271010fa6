/*
 * Constant predicate that returns true for zero arguments or one argument of any type.
 */
package app.threading

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object AlwaysTrue : () -> Boolean, (Any) -> Boolean {
    override fun invoke(): Boolean = true
    override fun invoke(ignored: Any): Boolean = true
}
