/*
 * A fun interface, so a lambda can implement get to supply a T.
 */
package app.analytics2

fun interface ValueProvider<T> {
    fun get(): T
}
