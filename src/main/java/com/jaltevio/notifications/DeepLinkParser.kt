/*
 * Recognises deep links whose scheme matches the configured one and whose host is "article",
 * ignoring case; the article id is the trimmed last path segment, or empty.
 */
package com.jaltevio.notifications

import android.net.Uri

class DeepLinkParser(
    private val urbanAirshipUriSchema: String
) {
    fun parseArticleId(intentData: Uri?): String {
        return intentData?.lastPathSegment?.let {
            return@parseArticleId it.trim()
        }.orEmpty()
    }

    fun isArticleUri(intentData: Uri?): Boolean {
        return intentData != null && "article".equals(intentData.host, ignoreCase = true) &&
                urbanAirshipUriSchema.equals(intentData.scheme, ignoreCase = true)
    }
}
