package share

import android.net.Uri
import java.util.Locale

/**
 * Reads an article link. On the share domain (express style, "/news/uk/1234567/some-title") the
 * article id is the first all-digit path segment; elsewhere it is the number ending the last
 * segment ("/news/some-title-12345678").
 */
class ShareLink(url: String, private val domain: String) {

    private val uri: Uri = Uri.parse(url)

    fun host(): String = uri.host ?: ""

    /**
     * The link without query or fragment, so different URLs of one page compare equal.
     */
    val canonicalUrl: String
        get() = Uri.Builder()
            .scheme(uri.scheme)
            .encodedAuthority(uri.encodedAuthority)
            .encodedPath(uri.encodedPath?.trimEnd('/'))
            .build()
            .toString()

    fun isArticleLink(): Boolean = articleId().isNotEmpty()

    /**
     * "" when the link carries no article id.
     */
    fun articleId(): String {
        val segments = uri.pathSegments
        return if (isOnDomain()) {
            segments.firstOrNull { segment -> segment.isNotEmpty() && segment.all(Char::isDigit) } ?: ""
        } else {
            TRAILING_ID.find(segments.lastOrNull() ?: "")?.groupValues?.get(1) ?: ""
        }
    }

    private fun isOnDomain(): Boolean =
        host().lowercase(Locale.UK).removePrefix("www.") == domain.lowercase(Locale.UK).removePrefix("www.")

    private companion object {
        val TRAILING_ID = Regex("-(\\d+)$")
    }
}
