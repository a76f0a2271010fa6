/*
 * Builds AdViewSource instances for article and home placements, each a DfpAdLoader paired with a
 * placement-specific AdConfig. The config decides whether the placement may load at all, which ad
 * sizes the view accepts and which targeted request is sent. DfpAdLoader reads these only once
 * load() is called.
 */
package app.ads2

import android.content.Context
import app.article.flags.LayoutFlags
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import network.NetworkChecker

object AdLoaderFactory {

  fun createArticleLoader(
    context: Context,
    adUnitId: String,
    networkChecker: NetworkChecker,
    adsConfig: LayoutFlags,
    articleId: String,
    allTags: String
  ): AdViewSource {
    val config = ArticleAdConfig(adsConfig, adUnitId, allTags, articleId)
    return DfpAdLoader(context, adUnitId, networkChecker, config)
  }

  fun createArticleSecondaryLoader(
    context: Context,
    adUnitId: String,
    networkChecker: NetworkChecker,
    adsConfig: LayoutFlags,
    articleId: String,
    allTags: String
  ): AdViewSource {
    val config = ArticleSecondaryAdConfig(adsConfig, adUnitId, allTags, articleId)
    return DfpAdLoader(context, adUnitId, networkChecker, config)
  }

  fun createHomeLoader(
    context: Context,
    adUnitId: String,
    networkChecker: NetworkChecker
  ): AdViewSource {
    val config = HomeAdConfig(adUnitId)
    return DfpAdLoader(context, adUnitId, networkChecker, config)
  }

  class ArticleAdConfig(
    private val adsConfig: LayoutFlags,
    private val adUnitId: String,
    private val allTags: String,
    private val articleId: String
  ) : AdViewSource.AdConfig {
    override fun getAdSizes(): Array<AdSize> {
      return arrayOf(AdSize.BANNER)
    }

    override fun createRequest(): AdManagerAdRequest {
      return AdRequests.articleRequest(allTags, articleId)
    }

    /**
     * Enabled only for image-first layouts with a non-empty unit id; when false, DfpAdLoader.load
     * fails at once without checking the network or creating a view.
     */
    override fun isEnabled(): Boolean = adsConfig.isImageFirst() && adUnitId.isNotEmpty()
  }

  class ArticleSecondaryAdConfig(
    private val adsConfig: LayoutFlags,
    private val adUnitId: String,
    private val allTags: String,
    private val articleId: String
  ) : AdViewSource.AdConfig {
    override fun getAdSizes(): Array<AdSize> {
      // The 1x1 size lets the server answer with a placeholder creative, which DfpAdLoader then
      // reports as an error because it requires both sides to be above 1 pixel.
      return arrayOf(AdSize.MEDIUM_RECTANGLE, AdSize.BANNER, AdSize(1, 1))
    }

    override fun createRequest(): AdManagerAdRequest {
      return AdRequests.articleRequestV2(allTags, articleId)
    }

    /**
     * Same rule as ArticleAdConfig but keyed on isTextWrapped instead of isImageFirst.
     */
    override fun isEnabled(): Boolean = adsConfig.isTextWrapped() && adUnitId.isNotEmpty()
  }

  class HomeAdConfig(
    private val adUnitId: String
  ) : AdViewSource.AdConfig {
    override fun getAdSizes(): Array<AdSize> {
      return arrayOf(AdSize.MEDIUM_RECTANGLE, AdSize.BANNER, AdSize(1, 1))
    }

    override fun createRequest(): AdManagerAdRequest {
      return AdRequests.homeRequest()
    }

    /**
     * Home has no layout gate, so only an empty unit id disables it.
     */
    override fun isEnabled(): Boolean = adUnitId.isNotEmpty()
  }
}
