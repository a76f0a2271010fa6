/*
 * Checks that TeaserListAdapter converts between article indexes and adapter positions once
 * TopicPresenter has inserted ad slots, and that the two conversions undo each other.
 */
package teaser

import android.view.ViewGroup
import app.teaser.TopicPresenter
import app.ui.teaser.BaseTeaserViewHolder
import com.jaltevio.domain.model.ArticleUi
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import teaser3.ListItem

@RunWith(RobolectricTestRunner::class)
class TeaserListAdapterTest {

    @Test
    fun articleIndexesAndAdapterPositionsMapBothWaysAcrossAdSlots() {
        // Only the list matters here: nothing is laid out.
        val adapter = TeaserListAdapter(object : TeaserAdapterDelegate {
            override fun getTeaserViewType(teaserItem: ListItem) = 0
            override fun getSpanSize(teaserItem: ListItem) = 1
            override fun createTeaserViewHolder(parent: ViewGroup, viewType: Int): BaseTeaserViewHolder = throw UnsupportedOperationException()
        }, PublishSubject.create())
        // Distinct ids keep the 13 items apart in the list.
        val articles = List(13) { ArticleUi.EMPTY.copy(articleId = "a$it") }
        // Ad slots at 5 and 12.
        adapter.submitList(TopicPresenter.buildTeaserItems(articles, false, 2, 1, true).blockingGet())

        // Article 4 is before the first ad, so it stays at 4. Article 5 moves to 6 past the ad at
        // 5. Article 10 moves to 11. Article 11 passes both ads and lands at 13.
        assertEquals(listOf(0, 4, 6, 11, 13), listOf(0, 4, 5, 10, 11).map { adapter.toAdapterPosition(it) })
        assertEquals(listOf(0, 4, 5, 10, 11), listOf(0, 4, 6, 11, 13).map { adapter.toOriginalPosition(it) })
    }
}
