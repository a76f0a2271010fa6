/*
 * Feeds an article's content items to a RecyclerView, giving each item one view type and building
 * the matching holder. getItemViewType first checks the item's Kotlin class for items such as ads,
 * loaders, Taboola entries, tags and spacers. Only when none matches does it use the item's type
 * string, and videos are split again by sub-type. onCreateViewHolder builds a holder per type, and
 * onBindViewHolder passes each holder the click subject, the ads listener, the article and its
 * item. Counts, ids and positions all come from the ContentCollection in contentBind, which the
 * load, recommendation and clear methods change. One Teads ad container is shared and moved into
 * whichever ad holder is being created or bound.
 */
package article.adapter

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.NO_POSITION
import app.article.di2.ArticleAction
import app.article.content.ContentCollection
import app.article.di.ArticleDependencies
import app.article.holder.AdContentHolder
import app.article.holder.ArticleClickHolder
import app.article.holder.ArticleContentHolder
import app.article.holder.ArticlePresenterHolder
import app.article.holder.ContentTypeViewHolder
import app.article.holder.EmbeddedContentViewHolder
import app.article.holder.EmptyArticleHolder
import app.article.holder.EmptyViewHolder
import app.article.holder.FactboxContentHolder
import app.article.holder.ImageCreditHolder
import app.article.holder.LeadMediaViewHolder
import app.article.holder.MoreTagsViewHolder
import app.article.holder.MpuAdViewHolder
import app.article.holder.OverflowingContentHolder
import app.article.holder.ParagraphViewHolder
import app.article.holder.ShareLinkViewHolder
import app.article.holder.ShareViewHolder
import app.article.holder.SpacerContentHolder
import app.article.holder.SpacerViewHolder
import app.article.holder.TappableViewHolder
import app.article.holder.TaboolaFeedHolder
import app.article.holder.TwitterContentHolder
import app.article.holder.UnknownContentHolder
import app.article.holder.WebViewHolder
import app.article.tags.MoreTagsLayout
import app.article.text.OverFlowingContentView
import app.article2.ArticleElementType
import app.flavor.FlavorConfig
import dagger.hilt.android.EntryPointAccessors
import io.reactivex.subjects.Subject
import logging.Logger
import app.resources.R
import colorway.ColorwayWidgetPainter as Theme
import colorway.ColorwayWidgetPainter as ThemeResolver
import app.article.parse.ArticleParser as TwitterContentMapper
import article.cover.ParagraphView
import article.databinding.ArticleWebviewDetailBinding
import ads.teads.TeadsAdManager
import ads.inread.InReadAdController
import comments.CommentsCountView
import com.jaltevio.article.fragment.adapter.content.ArticleContentBannerAdvert
import com.jaltevio.article.fragment.adapter.content.ArticleContentExtraMpuAdvert
import com.jaltevio.article.fragment.adapter.content.ArticleContentMpuAdvert
import com.jaltevio.article.fragment.adapter.content.ArticleContentTeadsAdvert
import com.jaltevio.article.fragment.adapter.content.ArticleLeadContent
import com.jaltevio.article.fragment.adapter.content.ArticleWebContent
import com.jaltevio.article.fragment.adapter.content.BottomSpacingContent
import com.jaltevio.article.fragment.adapter.content.CommentCountContent
import com.jaltevio.article.fragment.adapter.content.ImageCreditContent
import com.jaltevio.article.fragment.adapter.content.LastParagraphSpacingContent
import com.jaltevio.article.fragment.adapter.content.LoadingContent
import com.jaltevio.article.fragment.adapter.content.MoreTagsContent
import com.jaltevio.article.fragment.adapter.content.OverFlowingContent
import com.jaltevio.article.fragment.adapter.content.TaboolaFeedItemContent
import com.jaltevio.article.fragment.adapter.content.TaboolaFeedTitleContent
import com.jaltevio.article.fragment.leadmedia.OpinionLeadAffiliateView
import com.jaltevio.article.fragment.leadmedia.StandardLeadAffiliateView
import com.jaltevio.article.fragment.paragraph.ParagraphContentTypeView
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content
import com.taboola.android.tblnative.TBLRecommendationItem

/**
 * Uses context, flavorConfig and teadsController only while being constructed: for the lazy Hilt
 * lookup, the shared ad container and the two ad flags. articleUi, clicks, adapterContentCache and
 * twitterMapper are kept and handed on to holders.
 */
class ArticleContentAdapter(
    context: Context,
    flavorConfig: FlavorConfig,
    private val articleUi: ArticleUi,
    teadsController: TeadsAdManager,
    private val clicks: Subject<ArticleAction>,
    private val adapterContentCache: AdsListener,
    private val twitterMapper: TwitterContentMapper
) : RecyclerView.Adapter<ArticleContentHolder>() {

    init {
        // Stable ids make RecyclerView match items by getItemId, so each item in the collection
        // needs a distinct id. This runs in init, before any observer is registered, which
        // setHasStableIds requires.
        setHasStableIds(true)
    }

    /**
     * Resolved on the first getService call, so building the adapter does not touch the Hilt entry
     * point. The lambda keeps the context until then.
     */
    private val serviceLazy = lazy {
        EntryPointAccessors.fromApplication(context.applicationContext, ArticleDependencies::class.java)
    }
    /**
     * Supplies colorwayTheme, which wraps the context for paragraph and overflowing views so they
     * pick up the article's colorway.
     */
    private var theme: Theme = ThemeResolver(articleUi.colorway)
    /**
     * Nullable only because clear sets it to null. Ads are flagged on only when both the flavor
     * and the article allow them, and the Teads flag comes from the ad manager's check on this
     * article.
     */
    private var contentBind: ContentCollection? = ContentCollection(
        isAdsEnabled(flavorConfig, articleUi),
        teadsController.shouldShowAd(articleUi)
    )
    /**
     * The single view that the Teads ad lives in. It is full width with wrap-content height and is
     * moved between holders by hostTeadsContainer.
     */
    private val container = FrameLayout(context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Created once per adapter, bound to the shared container and the article URL, and kept for
     * the adapter's lifetime.
     */
    private val teadsAd: InReadAdController = teadsController.createAd(container, articleUi.url)

    /**
     * Widens the item's Int id to Long. Throws NullPointerException after clear.
     */
    override fun getItemId(position: Int): Long = contentBind!!.getContent(position).id.toLong()

    /**
     * Class-based types take priority. For example, a MoreTagsContent item returns 25 without its
     * type string ever being read.
     */
    override fun getItemViewType(position: Int): Int {
        val typeView = getContentViewType(position)
        if (typeView != UNKNOWN_TYPE) {
            return typeView
        }

        val content = contentBind!!.getContent(position)
        val type = content.type

        return resolveRestViewType(type, content)
    }

    /**
     * The first matching branch wins. Items of any other class return UNKNOWN_TYPE (-1), which
     * tells getItemViewType to fall back to the type string.
     */
    private fun getContentViewType(position: Int): Int {
        val content = contentBind!!.getContent(position)
        return when (content) {
            is ArticleLeadContent -> getLeadViewType()
            is ArticleContentMpuAdvert -> MPU_VIEW_TYPE
            is ArticleContentExtraMpuAdvert -> MPU_EXTRA_VIEW_TYPE
            is ArticleContentBannerAdvert -> BANNER_VIEW_TYPE
            is ArticleContentTeadsAdvert -> TEADS_AD_TYPE
            is LoadingContent -> LOADING
            is TaboolaFeedTitleContent -> TABOOLA_FEED_TITLE
            is TaboolaFeedItemContent -> TABOOLA_FEED_ITEM
            is MoreTagsContent -> TAG_VIEW_TYPE
            is ArticleWebContent -> WEB_VIEW_TYPE
            is CommentCountContent -> COMMENTS_COUNT
            is ImageCreditContent -> VIEW_TYPE_IMAGE_CREDITS
            is LastParagraphSpacingContent -> VIEW_TYPE_LAST_PARAGRAPH_SPACING
            is BottomSpacingContent -> VIEW_TYPE_SPACING
            is OverFlowingContent -> OVERFLOWING_ARTICLE_TYPE
            else -> UNKNOWN_TYPE
        }
    }

    /**
     * For example, an item whose type matches PARAGRAPH gets 2. A type that matches none of these
     * gets UNKNOWN_TYPE, which has no branch in onCreateViewHolder and so reaches
     * createFallbackHolder.
     */
    private fun resolveRestViewType(type: String, content: Content) = when {
        ArticleElementType.PARAGRAPH.matchesType(type) -> PARAGRAPH_VIEW_TYPE
        ArticleElementType.IMAGE.matchesType(type) -> CONTENT_IMAGE_VIEW_TYPE
        ArticleElementType.PHOTO_GALLERY.matchesType(type) -> CONTENT_GALLERY_VIEW_TYPE
        ArticleElementType.VIDEO.matchesType(type) -> getVideoViewType(content.videoSubType)
        ArticleElementType.TWITTER.matchesType(type) -> TWITTER_VIEW_TYPE
        ArticleElementType.INSTAGRAM.matchesType(type) -> CONTENT_INSTAGRAM_VIEW_TYPE
        ArticleElementType.EMBEDDED.matchesType(type) -> CONTENT_EMBEDDED_VIEW_TYPE
        // Live events reuse the Instagram view type, so they get the same ContentTypeViewHolder and
        // holder pool.
        ArticleElementType.LIVE_EVENT.matchesType(type) -> CONTENT_INSTAGRAM_VIEW_TYPE
        ArticleElementType.FACTBOX.matchesType(type) -> CONTENT_FACTBOX_VIEW_TYPE
        else -> unknownTypeCode("Unknown content type: $type")
    }

    /**
     * A null or unmatched sub-type gives UNKNOWN_TYPE, so that video is shown through the fallback
     * holder.
     */
    private fun getVideoViewType(videoSubType: String?): Int = when {
        isYoutubeVideo(videoSubType) -> CONTENT_YOUTUBE_VIEW_TYPE
        isJwVideo(videoSubType) -> CONTENT_JW_VIDEO_VIEW_TYPE
        else -> unknownTypeCode("Unknown video type: $videoSubType")
    }

    /**
     * Depends on the article, not on the item, so every lead item in one adapter gets the same
     * type.
     */
    private fun getLeadViewType() = if (articleUi.isLeadVideo) LEAD_VIDEO_VIEW_TYPE else LEAD_VIEW_TYPE

    /**
     * The branches must cover every value the two type resolvers can return. Any value left
     * without a branch falls through to createFallbackHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleContentHolder {
        Logger.d("[%s] Created holder type=%s", articleUi.id, viewType)
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        return when (viewType) {
            LEAD_VIEW_TYPE -> LeadMediaViewHolder(createLeadView(context), getService())
            LEAD_VIDEO_VIEW_TYPE -> LeadMediaViewHolder(createMediaView(context), getService())
            PARAGRAPH_VIEW_TYPE -> createTextView(context)
            // YouTube, image, gallery and JW video items all use a ParagraphView with an image
            // loader from the cache store. They differ only in the holder class that wraps it.
            CONTENT_YOUTUBE_VIEW_TYPE -> {
                val view = ParagraphView(context)
                view.attachImageLoader(getService().cacheStore(), view)
                ArticleClickHolder(view, getService())
            }
            CONTENT_INSTAGRAM_VIEW_TYPE -> ContentTypeViewHolder(createLayout(parent), getService())
            CONTENT_IMAGE_VIEW_TYPE -> {
                val mContainer = ParagraphView(context)
                mContainer.attachImageLoader(getService().cacheStore(), mContainer)
                ShareViewHolder(mContainer, getService())
            }
            CONTENT_GALLERY_VIEW_TYPE -> {
                val mContainer = ParagraphView(context)
                mContainer.attachImageLoader(getService().cacheStore(), mContainer)
                ShareLinkViewHolder(mContainer, getService())
            }
            TWITTER_VIEW_TYPE -> TwitterContentHolder(createLayout(parent), twitterMapper)
            // MPU, extra MPU and banner ads share one layout. Only the boolean differs: true for
            // both MPU types and false for the banner.
            MPU_VIEW_TYPE -> MpuAdViewHolder(
                inflater.inflate(R.layout.mpu_advert_container, parent, false),
                true
            )
            MPU_EXTRA_VIEW_TYPE -> MpuAdViewHolder(
                inflater.inflate(R.layout.mpu_advert_container, parent, false),
                true
            )
            BANNER_VIEW_TYPE -> MpuAdViewHolder(
                inflater.inflate(R.layout.mpu_advert_container, parent, false),
                false
            )
            // The cast requires the layout's root to be a LinearLayout; otherwise a
            // ClassCastException is thrown here. The Taboola item layout below has the same
            // requirement.
            LOADING -> EmptyArticleHolder(inflater.inflate(R.layout.article_progress_loader, parent, false) as LinearLayout)
            TABOOLA_FEED_TITLE ->
                EmptyViewHolder(inflater.inflate(R.layout.taboola_feed_title, parent, false))
            TABOOLA_FEED_ITEM -> TaboolaFeedHolder(inflater.inflate(R.layout.taboola_feed_item, parent, false) as LinearLayout)
            TAG_VIEW_TYPE -> MoreTagsViewHolder(MoreTagsLayout(context))
            WEB_VIEW_TYPE -> WebViewHolder(ArticleWebviewDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            COMMENTS_COUNT -> ArticlePresenterHolder(CommentsCountView(context), getService())
            CONTENT_JW_VIDEO_VIEW_TYPE -> {
                val view = ParagraphView(context)
                view.attachImageLoader(getService().cacheStore(), view)
                TappableViewHolder(view, getService())
            }
            CONTENT_EMBEDDED_VIEW_TYPE -> EmbeddedContentViewHolder(inflater.inflate(R.layout.article_content_embedded, parent, false), getService())
            VIEW_TYPE_IMAGE_CREDITS -> ImageCreditHolder.create(context)
            VIEW_TYPE_SPACING -> SpacerContentHolder.create(context)
            VIEW_TYPE_LAST_PARAGRAPH_SPACING -> SpacerViewHolder.create(context)
            CONTENT_FACTBOX_VIEW_TYPE -> FactboxContentHolder(inflater.inflate(R.layout.article_content_factbox, parent, false), getService())
            // Each holder gets its own host that takes in the shared ad container, see teadsAd.
            TEADS_AD_TYPE -> AdContentHolder(FrameLayout(context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
                )
                hostTeadsContainer(this)
            })
            OVERFLOWING_ARTICLE_TYPE -> {
                val overflowingContentView = createOverflowingContentView(context)
                overflowingContentView.applyClickTracking(getService().cacheStore(), overflowingContentView)
                OverflowingContentHolder(overflowingContentView, getService())
            }
            else -> createFallbackHolder(parent, viewType)
        }
    }

    /**
     * Created without a parent, so it is given RecyclerView layout params for full width and
     * wrap-content height.
     */
    private fun createOverflowingContentView(context: Context): OverFlowingContentView = OverFlowingContentView(
        ContextThemeWrapper(context, theme.colorwayTheme)
    ).apply {
        layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Used for any view type without a branch, including UNKNOWN_TYPE. It shows the plain margined
     * layout from createLayout.
     */
    private fun createFallbackHolder(parent: ViewGroup, viewType: Int): UnknownContentHolder {
        IllegalArgumentException("Unexpected viewType: $viewType")
        return UnknownContentHolder(createLayout(parent))
    }

    /**
     * Wraps the context in the colorway theme, so themed attributes in the paragraph view come
     * from the article's colorway.
     */
    private fun createTextView(context: Context): ParagraphViewHolder {
        val contextThemeWrapper = ContextThemeWrapper(context, theme.colorwayTheme)
        return ParagraphViewHolder(
            ParagraphContentTypeView(contextThemeWrapper),
            getService()
        )
    }

    private fun createLeadView(context: Context): View {
        return StandardLeadAffiliateView(context)
    }

    private fun createMediaView(context: Context): View {
        return OpinionLeadAffiliateView(context)
    }

    /**
     * The first call resolves the Hilt entry point from the application context. Later calls reuse
     * it.
     */
    private fun getService() = serviceLazy.value

    /**
     * A view can have only one parent, and addView throws IllegalStateException if it already has
     * one, so the container is detached first. The identity check skips the detach and re-add when
     * it is already in this host. For example, when holder B is bound after holder A, the
     * container moves out of A's FrameLayout, leaving it empty.
     */
    private fun hostTeadsContainer(host: ViewGroup) {
        if (container.parent === host) return
        (container.parent as? ViewGroup)?.removeView(container)
        host.addView(container)
    }

    /**
     * Returns 0 after clear.
     */
    override fun getItemCount(): Int = contentBind?.itemCount ?: 0

    /**
     * Throws NullPointerException after clear. Ad holders take back the shared container before
     * setup so the bound holder is the one that shows the ad.
     */
    override fun onBindViewHolder(holder: ArticleContentHolder, position: Int) {
        if (holder is AdContentHolder) hostTeadsContainer(holder.itemView as ViewGroup)
        holder.setup(clicks, adapterContentCache, articleUi, contentBind!!.getContent(position))
    }

    /**
     * Does nothing after clear. This method itself calls no notify method.
     */
    fun loadContent(contentList: List<Content>) {
        contentBind?.loadContent(contentList)
    }

    /**
     * Does nothing after clear, and calls no notify method itself.
     */
    fun finishLoading() {
        contentBind?.finishLoading()
    }

    /**
     * Logs a warning and returns null until the light content is loaded. isLightLoaded throws
     * NullPointerException after clear.
     */
    fun getLightContent(): Content? {
        if (!isLightLoaded()) {
            Logger.w("Light content not loaded yet.")
            return null
        }
        return contentBind!!.getLightContent()
    }

    fun getFullContent(): Content? = contentBind?.getFullContent()

    /**
     * The return inside let leaves the whole function, so the collection's lead position is
     * reported only while there is no current content. Once current content exists, or after
     * clear, the result is NO_POSITION (-1).
     */
    fun getLeadPosition(): Int {
        return contentBind?.let { bind ->
            if (bind.getCurrentContent() == null) {
                return bind.getLeadPosition()
            }
            NO_POSITION
        } ?: NO_POSITION
    }

    /**
     * Same pattern as getLeadPosition, but gated on the latest content: the position is reported
     * only while that is still null.
     */
    fun getSecondaryPosition(): Int {
        return contentBind?.let { bind ->
            if (bind.getLatestContent() == null) {
                return bind.getSecondaryPosition()
            }
            NO_POSITION
        } ?: NO_POSITION
    }

    /**
     * Gated on the full content: the tertiary position is reported only while the full content is
     * still null, and NO_POSITION is returned otherwise.
     */
    fun getTertiaryPosition(): Int {
        return contentBind?.let { bind ->
            if (bind.getFullContent() == null) {
                return bind.getTertiaryPosition()
            }
            NO_POSITION
        } ?: NO_POSITION
    }

    /**
     * Returns 0 after clear.
     */
    fun getContentOffset(): Int = contentBind?.getContentOffset() ?: 0

    fun getCurrentContent(): Content? = contentBind?.getCurrentContent()

    fun getLatestContent(): Content? = contentBind?.getLatestContent()

    /**
     * Throws NullPointerException after clear.
     */
    fun isLightLoaded(): Boolean = contentBind!!.isLightLoaded

    /**
     * Notifies nothing. After this, getItemCount returns 0, and every method that reads
     * contentBind with !! throws NullPointerException.
     */
    fun clear() {
        contentBind = null
    }

    fun addRecommendations(items: List<TBLRecommendationItem>) {
        // When contentBind is null the comparison is false, so nothing is added after clear.
        // Recommendations are appended only once, while the collection reports none.
        if (contentBind?.hasRecommendations() == false) {
            // Captured before appending. With 20 items and 5 recommendations, positions 20 to 24
            // are notified.
            val previousSize = itemCount
            // Notifies only when the collection accepts the items, so a rejected batch leaves
            // RecyclerView's item count unchanged.
            if (contentBind?.appendTaboolaItems(items) == true) {
                notifyItemRangeInserted(previousSize, items.size)
            }
        }
    }

    /**
     * Ids run from recommendationIdBase upward in list order, so three items get base, base+1 and
     * base+2 as their stable ids.
     */
    private fun ContentCollection.appendTaboolaItems(items: List<TBLRecommendationItem>): Boolean {
        val contents = items.mapIndexed { index, item -> TaboolaFeedItemContent(item, recommendationIdBase + index) }
        return addRecommendationItems(contents)
    }

    /**
     * Empties the Taboola holder's container so the next bind starts with no views left over from
     * the previous recommendation.
     */
    override fun onViewRecycled(holder: ArticleContentHolder) {
        if (holder is TaboolaFeedHolder) holder.container.removeAllViews()
    }

    /**
     * View type values must stay distinct from each other and from UNKNOWN_TYPE. They need not be
     * contiguous: 9 and 20 are not used.
     */
    companion object {
        private const val LEAD_VIEW_TYPE = 0
        private const val LEAD_VIDEO_VIEW_TYPE = 1
        private const val PARAGRAPH_VIEW_TYPE = 2
        private const val CONTENT_YOUTUBE_VIEW_TYPE = 3
        private const val CONTENT_IMAGE_VIEW_TYPE = 4
        private const val CONTENT_GALLERY_VIEW_TYPE = 5
        private const val CONTENT_INSTAGRAM_VIEW_TYPE = 6
        private const val TWITTER_VIEW_TYPE = 7
        private const val MPU_VIEW_TYPE = 8
        private const val LOADING = 10
        private const val TABOOLA_FEED_TITLE = 11
        private const val TABOOLA_FEED_ITEM = 12
        private const val WEB_VIEW_TYPE = 13
        private const val COMMENTS_COUNT = 14
        private const val CONTENT_EMBEDDED_VIEW_TYPE = 15
        private const val VIEW_TYPE_IMAGE_CREDITS = 16
        private const val VIEW_TYPE_SPACING = 17
        private const val VIEW_TYPE_LAST_PARAGRAPH_SPACING = 18
        private const val BANNER_VIEW_TYPE = 19
        private const val CONTENT_FACTBOX_VIEW_TYPE = 21
        private const val TEADS_AD_TYPE = 22
        private const val CONTENT_JW_VIDEO_VIEW_TYPE = 23
        private const val OVERFLOWING_ARTICLE_TYPE = 24
        private const val TAG_VIEW_TYPE = 25
        private const val UNKNOWN_TYPE = -1
        private const val MPU_EXTRA_VIEW_TYPE = 26

        /**
         * Ads are enabled only when the flavor allows ads and the article has them. If either is
         * false, ads are off.
         */
        private fun isAdsEnabled(config: FlavorConfig, article: ArticleUi): Boolean {
            return config.adsEnabled && article.hasAds
        }

        /**
         * Passes the nullable sub-type straight to matchesType.
         */
        private fun isJwVideo(videoType: String?): Boolean {
            return ArticleElementType.JW_VIDEO.matchesType(videoType)
        }

        private fun isYoutubeVideo(videoType: String?): Boolean {
            return ArticleElementType.YOUTUBE_VIDEO.matchesType(videoType)
        }

        /**
         * Builds a centered LinearLayout with the same web-view margin on all four sides. It is
         * used for Instagram and live event items, Twitter items and the fallback holder.
         */
        private fun createLayout(parent: ViewGroup): LinearLayout {
            val content = LinearLayout(parent.context)

            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            val margin = parent.context.resources.getDimensionPixelSize(R.dimen.article_content_web_view_margin)
            layoutParams.leftMargin = margin
            layoutParams.rightMargin = margin
            layoutParams.topMargin = margin
            layoutParams.bottomMargin = margin
            content.gravity = Gravity.CENTER
            content.layoutParams = layoutParams
            return content
        }

        @Suppress("UNUSED_PARAMETER")
        private fun unknownTypeCode(message: String): Int {
            return UNKNOWN_TYPE
        }
    }
}
