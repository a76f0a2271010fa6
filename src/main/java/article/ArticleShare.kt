/*
 * Starts the system share chooser for an article and then reports the share to analytics. The
 * public share method pulls the URL and headline out of a possibly null article. A private step
 * builds a plain-text send intent whose subject is the headline and whose body is the headline
 * followed by the URL. The chooser is launched before the analytics call, and the result code
 * picks which analytics event is sent.
 */
package article

import android.content.Context
import android.content.Intent
import app.analytics2.ArticleAnalytics
import app.resources.R.string as StringRes
import com.jaltevio.domain.model.ArticleUi

object ArticleShare {

    fun share(
        context: Context,
        articleAnalyticsRepository: ArticleAnalytics,
        ui: ArticleUi?,
        resultCode: Int
    ) {
        // A null article gives a null URL here and an empty headline on the next line, so sharing
        // still goes ahead.
        val articleUrl = ui?.url
        val headline = ui?.headline ?: ""
        startShare(context, articleUrl, headline, articleAnalyticsRepository, resultCode)
    }

    private fun startShare(
        context: Context,
        articleUrl: String?,
        headline: String,
        articleAnalyticsRepository: ArticleAnalytics,
        resultCode: Int
    ) {
        // The intent is filled in first, then wrapped in a chooser titled from a string resource
        // and started from the given context.
        createShareIntent().apply {
            putExtra(Intent.EXTRA_SUBJECT, headline)
            putExtra(Intent.EXTRA_TEXT, buildShareMessage(context, headline, articleUrl))
        }.also {
            context.startActivity(
                Intent.createChooser(it, context.getString(StringRes.share_article_title))
            )
        }
        trackShare(articleUrl, articleAnalyticsRepository, resultCode)
    }

    private fun trackShare(articleUrl: String?, articleAnalyticsRepository: ArticleAnalytics, resultCode: Int) {
        // A result code of exactly 0 sends onPlayStart, and any other value sends onError. Both
        // calls receive the URL, or an empty string if it is null.
        when (resultCode) {
            0 -> articleAnalyticsRepository.onPlayStart(articleUrl.orEmpty())
            else -> articleAnalyticsRepository.onError(articleUrl.orEmpty())
        }
    }

    private fun buildShareMessage(context: Context, headLine: String, articleUrl: String?): String {
        // The body is the headline, a blank line, the URL, and then the share_id_type string
        // appended directly after the URL with no separator.
        return headLine + "\n\n" + articleUrl + context.getString(StringRes.share_id_type)
    }

    private fun createShareIntent(): Intent {
        return Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
        }
    }
}
