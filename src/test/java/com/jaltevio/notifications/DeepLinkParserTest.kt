/*
 * Checks a DeepLinkParser built for one scheme. An article URI yields its trimmed id; another
 * scheme, another host or a null URI is not an article, and a null URI gives an empty id.
 */
package com.jaltevio.notifications

import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeepLinkParserTest {

    private val parser = DeepLinkParser("ayrshirelive")

    @Test
    fun pushDeepLinkNamesItsArticle() {
        // The scheme differs in case from the parser's and the id is padded with spaces, so the
        // match must ignore scheme case and the id must come back trimmed.
        val uri = Uri.parse("AyrshireLive://article/ 1234 ")

        assertTrue(parser.isArticleUri(uri))
        assertEquals("1234", parser.parseArticleId(uri))
    }

    @Test
    fun otherSchemesHostsAndNoDataAreNotArticles() {
        assertFalse(parser.isArticleUri(Uri.parse("https://article/1234")))
        assertFalse(parser.isArticleUri(Uri.parse("ayrshirelive://topic/1234")))
        assertFalse(parser.isArticleUri(null))
        assertEquals("", parser.parseArticleId(null))
    }
}
