package app.article.content

import androidx.recyclerview.widget.RecyclerView.NO_POSITION
import com.jaltevio.article.fragment.adapter.content.ArticleContentBannerAdvert
import com.jaltevio.article.fragment.adapter.content.ArticleContentExtraMpuAdvert
import com.jaltevio.article.fragment.adapter.content.ArticleContentMpuAdvert
import com.jaltevio.article.fragment.adapter.content.ArticleContentTeadsAdvert
import com.jaltevio.article.fragment.adapter.content.ArticleLeadContent
import com.jaltevio.article.fragment.adapter.content.ArticleWebContent
import com.jaltevio.article.fragment.adapter.content.BottomSpacingContent
import com.jaltevio.article.fragment.adapter.content.CommentCountContent
import com.jaltevio.article.fragment.adapter.content.LastParagraphSpacingContent
import com.jaltevio.article.fragment.adapter.content.LoadingContent
import com.jaltevio.article.fragment.adapter.content.MoreTagsContent
import com.jaltevio.domain.model.Content

/**
 * The rows of one article screen, in display order: the lead, with the lead media; the banner ad
 * slot; the article's other content with the Teads and extra MPU slots among it; the MPU slot;
 * the spacing, more-tags and comment count rows; without content, the loading row, which becomes
 * the web page row once loading finishes; the bottom spacing; then the recommendations once they
 * are added.
 *
 * An ad slot is placed only when ads are enabled and the article's content has loaded; each slot
 * is placed once.
 */
class ContentCollection(
    private val adsEnabled: Boolean,
    private val teadsEnabled: Boolean
) {
    private var lead = ArticleLeadContent()
    private val contents = mutableListOf<Content>()
    private val recommendations = mutableListOf<Content>()
    private var loading = true

    /** The banner, extra MPU and MPU slots, null until placed. */
    private var banner: Content? = null
    private var extraMpu: Content? = null
    private var mpu: Content? = null
    private var teads: Content? = null

    private var rows: List<Content> = buildRows()

    val itemCount: Int
        get() = rows.size

    /** The article's own content has loaded. */
    val isLightLoaded: Boolean
        get() = contents.isNotEmpty()

    /** The first id for recommendation rows: above every id in the list, so none collide. */
    val recommendationIdBase: Int
        get() = (rows.maxOfOrNull { it.id } ?: 0) + 1

    fun getContent(position: Int): Content = rows[position]

    /**
     * Replaces the article's content; a Teads slot goes after its second item when the article
     * shows one.
     */
    fun loadContent(contentList: List<Content>) {
        contents.clear()
        contents.addAll(contentList)
        lead = contents.firstOrNull { it.orderInParent == LEAD_MEDIA_ORDER }?.let(::ArticleLeadContent) ?: ArticleLeadContent()
        teads = if (teadsEnabled && contents.isNotEmpty()) ArticleContentTeadsAdvert() else null
        rows = buildRows()
    }

    /** The loading row becomes the web page row: the row count stays. */
    fun finishLoading() {
        loading = false
        rows = buildRows()
    }

    /** The article's first content item: its lead media. */
    fun getLightContent(): Content? = contents.firstOrNull()

    /** The banner slot, once placed. */
    fun getCurrentContent(): Content? = banner

    /** The extra MPU slot, once placed. */
    fun getLatestContent(): Content? = extraMpu

    /** The MPU slot, once placed. */
    fun getFullContent(): Content? = mpu

    /** Places the banner slot under the lead; its position, or NO_POSITION when it can't be. */
    fun getLeadPosition(): Int {
        if (!canPlaceAds()) return NO_POSITION
        val slot = banner ?: ArticleContentBannerAdvert().also { banner = it }
        return place(slot)
    }

    /** Places the extra MPU slot in the middle of the content; its position, or NO_POSITION. */
    fun getSecondaryPosition(): Int {
        if (!canPlaceAds()) return NO_POSITION
        val slot = extraMpu ?: ArticleContentExtraMpuAdvert().also { extraMpu = it }
        return place(slot)
    }

    /** Places the MPU slot after the content; its position, or NO_POSITION. */
    fun getTertiaryPosition(): Int {
        if (!canPlaceAds()) return NO_POSITION
        val slot = mpu ?: ArticleContentMpuAdvert().also { mpu = it }
        return place(slot)
    }

    /** The number of rows up to the end of the article's own content. */
    fun getContentOffset(): Int {
        val last = rows.indexOfLast { row -> contents.any { it === row } }
        return if (last == NO_POSITION) 0 else last + 1
    }

    fun hasRecommendations(): Boolean = recommendations.isNotEmpty()

    /** Appends the recommendation rows at the end; false when there are none to add. */
    fun addRecommendationItems(items: List<Content>): Boolean {
        if (items.isEmpty()) return false
        recommendations.addAll(items)
        rows = buildRows()
        return true
    }

    private fun canPlaceAds(): Boolean = adsEnabled && isLightLoaded

    private fun place(slot: Content): Int {
        rows = buildRows()
        return rows.indexOf(slot)
    }

    private fun buildRows(): List<Content> {
        val list = mutableListOf<Content>(lead)
        banner?.let { list += it }
        // The lead media is drawn by the lead row; the body's rows follow it.
        val body = contents.filter { it.orderInParent != LEAD_MEDIA_ORDER }
        body.forEachIndexed { index, content ->
            list += content
            if (index == 1) teads?.let { list += it }
            if (index == body.size / 2) extraMpu?.let { list += it }
        }
        if (contents.isNotEmpty()) {
            mpu?.let { list += it }
            list += LastParagraphSpacingContent()
            list += MoreTagsContent()
            list += CommentCountContent()
        }
        if (contents.isEmpty()) list += if (loading) LoadingContent() else ArticleWebContent()
        list += BottomSpacingContent()
        list += recommendations
        return list
    }

    private companion object {
        /** The order the article's lead media is stored with, before its body's rows. */
        const val LEAD_MEDIA_ORDER = -1
    }
}
