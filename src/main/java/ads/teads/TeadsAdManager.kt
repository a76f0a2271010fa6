/*
 * Builds in-read ad controllers for ad container views and asks the frequency gate whether an
 * article should get an ad. Both paths use the same line limit, which is read from the layout
 * flags once. Every container handed to createAd is remembered only through a weak reference.
 */
package ads.teads

import android.widget.FrameLayout
import app.article.flags.LayoutFlags
import ads.inread.AdFrequencyGate
import ads.inread.InReadAdController
import ads.inread.TeadsListener
import com.jaltevio.domain.model.ArticleUi
import java.lang.ref.WeakReference

class TeadsAdManager(
    private val adsConfig: LayoutFlags,
    private val teadsLimiter: AdFrequencyGate,
    private val analyticsListener: TeadsListener
) {
    /**
     * Weak references let the containers be garbage collected even while this set still holds
     * them.
     */
    private val viewRefs = mutableSetOf<WeakReference<FrameLayout>>()

    /**
     * The limit is read on the first createAd or shouldShowAd call and then reused for the
     * manager's lifetime.
     */
    private val adLimit: Int by lazy { adsConfig.getMaxLines() }

    private fun registerView(view: FrameLayout) {
        viewRefs += WeakReference(view)
    }

    fun createAd(teadsAdView: FrameLayout, shareUrl: String?): InReadAdController {
        registerView(teadsAdView)
        return InReadAdController(teadsAdView, adLimit, shareUrl, analyticsListener)
    }

    fun clearViews() {
        // Only the references are emptied; the set keeps its entries, so later calls keep adding
        // to it.
        viewRefs.forEach { it.clear() }
    }

    fun shouldShowAd(articleUi: ArticleUi) = teadsLimiter.shouldShowAd(adLimit, articleUi)
}
