/*
 * Declares a single operation that ends the current session.
 */
package auth

interface SessionClearer {
    fun clear()
}
