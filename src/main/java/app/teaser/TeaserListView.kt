/*
 * Declares what a teaser list screen must offer: rendering and updating list items, binding titles
 * and tags to views, showing spinner, refresh, loading and empty states, and scroll controls. It
 * also emits clicks as a stream. Every member is abstract, so behaviour comes only from
 * implementers.
 */
package app.teaser

import android.view.View
import app.analytics2.VideoAnalytics
import com.jaltevio.domain.model.Tag
import io.reactivex.Observable
import pagination.ScrollTracker
import teaser3.ArticleClick
import teaser3.ListItem

/**
 * A teaser view renders list items, takes Lifecycle2 hooks and also receives ScrollTracker
 * callbacks.
 */
interface TeaserListView : Lifecycle2, ScrollTracker.Listener {
    fun currentItems(): List<ListItem>
    fun bindItem(view: View, style: Int, imageUrl: String, title: String)
    fun showEmptyState()
    fun showSpinner()
    fun hideSpinner()
    /**
     * Despite its name, this emits ArticleClick values, not advert items.
     */
    fun observeTeaserClicks(): Observable<ArticleClick>
    fun clearItems()
    fun isReady(): Boolean
    /**
     * Takes the same ArticleClick type that observeTeaserClicks emits, together with a
     * VideoAnalytics instance.
     */
    fun onArticleClicked(analytics: VideoAnalytics, article: ArticleClick)
    fun setItems(data: List<ListItem>)
    fun notifyItemChanged(position: Int, style: Any?)
    fun notifyRangeChanged(position:Int,style:Any?)
    fun bindTag(view: View, tag: Tag)
    fun setRefreshing(isRefreshing: Boolean)
    fun setLoading(isLoading: Boolean)
    fun setTitle(view:View, string:String)
    fun refresh()
    fun scrollToTop()
    fun isAtTop(): Boolean
    fun showNewArticlesButton()
    fun hideNewArticlesButton()
    fun percentageViewed(): Int
    fun showBookmarkedSnackBar(bookmarked: Boolean)
    /**
     * Unlike onArticleClicked, this identifies the article by a plain id string together with a
     * view.
     */
    fun openArticle(view: View, articleId: String)
}
