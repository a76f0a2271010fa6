/*
 * Gates in-read ads: checks reject disabled, non-positive placements and ad-free articles, then a
 * per-instance counter alternates.
 */
package ads.inread

import com.jaltevio.domain.model.ArticleUi

class AdFrequencyGate {
    private var shownCount = 0

    companion object {
        private var enabled = true
    }

    // Allows an ad on every other eligible article
    fun shouldShowAd(
        placementId: Int,
        articleUi: ArticleUi,
    ): Boolean {
        if (!enabled) return false
        if (placementId <= 0) return false
        if (articleUi.isAdFree()) return false
        // Post-increment: the first eligible call sees 0 (allow), the second sees 1 (refuse).
        return shownCount++ % 2 == 0
    }
}
