/*
 * IOException subtype raised when an article's stored JSON is null or empty.
 */
package app.article.cache

import java.io.IOException

class EmptyContentException(message: String) : IOException(message)
