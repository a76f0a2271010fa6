/*
 * Checks how TopicPresenter.buildTeaserItems lays articles out into teaser styles, advert slots
 * and a closing spacer for portrait and landscape column counts, and which layouts it refuses.
 */
package app.teaser

import com.jaltevio.domain.model.ArticleUi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import teaser3.ListItem
import teaser3.TeaserStyle
import teaser3.TeaserStylesSpec

class TeaserItemsTest {

    private fun articles(count: Int) = List(count) { ArticleUi.EMPTY.copy(articleId = "a$it") }

    /**
     * Reduces each item to text. An article becomes its id plus the part of its style name after
     * the last underscore, so TEASER_TYPE_LARGE reads LARGE.
     */
    private fun describe(items: List<ListItem>) = items.map {
        when (it) {
            is ListItem.Article -> "${it.articleUi.id} ${TeaserStyle.styleAt(it.style).name.substringAfterLast('_')}"
            is ListItem.MpuAdvert -> "mpu"
            ListItem.AdvertPlaceholder -> "ad"
            ListItem.EmptySpace -> "space"
        }
    }

    private fun build(count: Int, spanCount: Int = 2, smallSpan: Int = 1, landscape: Boolean = false) =
        describe(TopicPresenter.buildTeaserItems(articles(count), false, spanCount, smallSpan, landscape).blockingGet())

    @Test
    fun phoneListTakesTheTwoColumnStylesAndDropsAnAdSlotWithNoArticleAfterIt() {
        // Six articles put an ad slot after a3. With four, that slot would have nothing after it
        // and is left out, so the list ends with a3 and then the spacer.
        assertEquals(listOf("a0 LARGE", "a1 SMALL", "a2 SMALL", "a3 LARGE", "ad", "a4 LARGE", "a5 SMALL", "space"), build(6))
        assertEquals(listOf("a0 LARGE", "a1 SMALL", "a2 SMALL", "a3 LARGE", "space"), build(4))
    }

    @Test
    fun landscapePhoneRepeatsItsSpecUntilEveryArticleIsPlaced() {
        val expected = (0..4).map { "a$it SMALL" } + "ad" + (5..10).map { "a$it SMALL" } + "ad" +
            listOf("a11 SMALL", "a12 SMALL", "space")
        // With span 6, small span 2 and landscape, 13 articles give five smalls, an ad, six
        // smalls, an ad and the last two smalls, then the spacer.
        assertEquals(expected, build(13, spanCount = 6, smallSpan = 2, landscape = true))
    }

    @Test
    fun columnCountIsTheSpanCountOverTheSmallTeaserSpan() {
        // 6 / 2 gives three columns, and three articles come out LARGE, LARGE, SMALL.
        assertEquals(listOf("a0 LARGE", "a1 LARGE", "a2 SMALL", "space"), build(3, spanCount = 6, smallSpan = 2))
    }

    @Test
    fun noArticlesGiveNoItemsAndBadLayoutsAreRefused() {
        assertTrue(build(0).isEmpty())
        // blockingGet rethrows the IllegalArgumentException raised for the refused 5 / 5 layout.
        assertThrows(IllegalArgumentException::class.java) { build(3, spanCount = 5, smallSpan = 5) }
        // A spec with MPU_ADVERT among its repeating styles makes buildTeaserItemsForSpec signal
        // an error through the Single rather than throw.
        val mpuSpec = TeaserStylesSpec(TeaserStyle.TEASER_TYPE_LARGE, listOf(TeaserStyle.MPU_ADVERT, TeaserStyle.TEASER_TYPE_SMALL))
        TopicPresenter.buildTeaserItemsForSpec(articles(3), false, mpuSpec).test()
            .assertError(IllegalArgumentException::class.java)
    }
}
