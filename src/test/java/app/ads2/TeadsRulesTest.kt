package app.ads2

import ads.inread.AdFrequencyGate
import com.jaltevio.domain.model.ArticleUi
import org.junit.Assert.assertEquals
import org.junit.Test

/** The Teads in-read slot's rule: every other article that may carry ads, with a placement set. */
class TeadsRulesTest {

    @Test
    fun anAdGoesInEveryOtherEligibleArticleAndNeverWithoutAPlacementOrInAnAdFreeOne() {
        val gate = AdFrequencyGate()
        val article = ArticleUi.EMPTY
        val sponsored = ArticleUi.EMPTY.copy(articleType = "sponsored")

        val shown = listOf(
            gate.shouldShowAd(7, article),
            gate.shouldShowAd(0, article),
            gate.shouldShowAd(7, sponsored),
            gate.shouldShowAd(7, article),
            gate.shouldShowAd(7, article),
        )

        // Articles turned away do not count towards the alternation.
        assertEquals(listOf(true, false, false, false, true), shown)
    }
}
