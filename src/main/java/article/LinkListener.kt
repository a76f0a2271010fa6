/*
 * Receives the outcome of an intercepted link click in an article.
 */
package article

interface LinkListener {
    fun onLinkResolved(originalUrl: String, resolvedUrl: String)
    fun onLinkHandled(url: String, invalidInDomain: Boolean)
}
