package app.scroll

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import article.adapter.ArticleContentAdapter
import pagination.ScrollTracker as PositionProvider
import pagination.ListPositionProvider as PositionSource

/**
 * A [PositionProvider] which maps a [RecyclerView] scroll position.
 *
 * This will map to the following:
 * - the [LinearLayoutManager.findLastVisibleItemPosition], or 0 without a [LinearLayoutManager].
 * - the content offset of the adapter, or 0 without an [ArticleContentAdapter].
 */
internal class RecyclerPositionProvider(recyclerView: RecyclerView) : PositionProvider(
    PositionSource(
        { (recyclerView.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: 0 },
        { (recyclerView.adapter as? ArticleContentAdapter)?.getContentOffset() ?: 0 }
    )
)
