/*
 * Shows embedded Instagram or live-event content inside a list row, reusing built views through a
 * cache held by an AdsListener. On each bind the holder hands its ViewCacheSource to the adapter's
 * cache and looks up a view for the Content under cache version 0. If none is found it builds one
 * and stores it, then moves that view into itemView. Content types other than Instagram and live
 * event are logged and end in UnknownContentTypeException.
 */
package app.article.holder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.article.di.ArticleDependencies
import app.article2.ArticleElementType
import app.article2.TopicArticleKey
import app.ui.helpers.TouchDelegateUtils
import article.LinkListener
import article.adapter.AdsListener
import com.google.common.cache.Cache
import com.google.common.cache.CacheBuilder
import com.jaltevio.article.fragment.InstagramContentView
import com.jaltevio.article.fragment.LiveEventView
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content
import java.util.concurrent.TimeUnit
import timber.log.Timber

class ContentTypeViewHolder(itemView: View, private val entryPoint: ArticleDependencies) :
    ArticleContentHolder(itemView) {

    /**
     * Supplies the cache version and the Guava cache settings that the AdsListener receives in
     * setViewFactory.
     */
    private val cacheHolder: AdsListener.ViewCacheKeyProvider<Any> = ViewCacheSource()
    private var viewFactory: AdsListener? = null

    private fun getCachedView(content: Content): View? {
        // Returns null while no factory has been set; otherwise the lookup is keyed by the version
        // from cacheHolder plus the content, and the result is cast to View.
        return viewFactory?.getCached(cacheHolder.cacheVersion, content) as View?
    }

    private fun createInstagramView(context: Context, articleUi: ArticleUi, content: Content): View {
        // A missing id or HTML becomes an empty string rather than null before reaching
        // InstagramContentView.
        val instagramURL: String = content.instagramId ?: ""
        val embeddedReelsURL: String = content.instagramHtml ?: ""
        return InstagramContentView(
            context, instagramURL, embeddedReelsURL,
            TopicArticleKey(articleUi.topicKey, articleUi.articleKey),
            entryPoint.articleRepository(), entryPoint.schedulerProvider()
        )
    }

    private fun createLiveEventView(view: View, content: Content): View {
        val liveEventView = LiveEventView(view.context)
        liveEventView.layoutParams =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        // liveEventUrl must be non-null and the activity found from the view must implement
        // LinkListener, or this line throws.
        liveEventView.loadUrl(
            content.liveEventUrl!!,
            TouchDelegateUtils.findActivity(view) as LinkListener
        )
        return liveEventView
    }

    private fun cacheView(content: Content, view: View) {
        viewFactory?.putCached(cacheHolder.cacheVersion, content, view)
    }

    private fun showView(view: View?) {
        val lastParent = view?.parent as? ViewGroup
        // If the view already sits in itemView, a rebind leaves the hierarchy untouched instead of
        // removing and re-adding it.
        if (lastParent === itemView) {
            return
        }
        // A cached view may still be attached to another row; Android refuses to add a view that
        // has a parent, so it is detached first.
        lastParent?.removeView(view)
        val parent: ViewGroup? = itemView as ViewGroup?
        parent?.removeAllViews()
        parent?.addView(view)
    }

    private fun setViewFactory(factory: AdsListener?) {
        viewFactory = factory
        // Runs on every bind with the same cacheHolder instance.
        viewFactory?.addCacheProvider(cacheHolder)
    }

    fun createView(articleUi: ArticleUi, content: Content): View {
        val context = itemView.context
        val embeddedType = content.type
        // Instagram is tested before live event; any other type falls through to the exception.
        if (ArticleElementType.INSTAGRAM.matchesType(embeddedType)) {
            return createInstagramView(context, articleUi, content)
        } else if (ArticleElementType.LIVE_EVENT.matchesType(embeddedType)) {
            return createLiveEventView(itemView, content)
        }
        Timber.w("Null view, possibly unknown content type: %s", content.type)
        throw UnknownContentTypeException(embeddedType)
    }

    override fun bind(articleUi: ArticleUi, content: Content) {
        // The factory must be set before the lookup, otherwise getCachedView always yields null
        // and nothing is cached.
        setViewFactory(adapterContentCache)
        var view = getCachedView(content)
        if (view == null) {
            view = createView(articleUi, content)
            // Stored so a later bind with equal content can reuse this view instead of building it
            // again.
            cacheView(content, view)
        }
        showView(view)
    }

    class ViewCacheSource : AdsListener.ViewCacheKeyProvider<Any> {
        override fun getCacheVersion(): Int {
            // Version 0 is used for both reads and writes by this holder.
            return 0
        }

        override fun createCache(): Cache<Content, Any> {
            // Holds at most 16 views and evicts each one after two minutes without access.
            return CacheBuilder.newBuilder()
                .maximumSize(16)
                .expireAfterAccess(2, TimeUnit.MINUTES)
                .build()
        }
    }
}
