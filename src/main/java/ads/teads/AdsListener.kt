/*
 * Forwards each ad callback from the listener interface to one method of the injected analytics
 * object, passing the error text or error code through unchanged.
 */
package ads.teads

import app.analytics2.ArticleAnalytics
import ads.inread.TeadsListener

class AdsListener(private val analyticsRepository: ArticleAnalytics) : TeadsListener {
    override fun onAdImpression() = analyticsRepository.onStop()

    override fun onAdError(error: String) = analyticsRepository.onBookmark(error)

    override fun onAdClicked() = analyticsRepository.onResume()

    override fun onAdFailedToLoad(errorCode: Int) = analyticsRepository.onFontSizeChanged(errorCode)

    override fun onAdLoaded() = analyticsRepository.onPause()
}
