package com.jaltevio.article.view.bottomtoolbar

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.resources.R
import app.resources.ViewIds
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable
import ui.bottombar.BottomToolbarItemView

/**
 * The article screen's bottom toolbar: share, bookmark, text size and comments items, declared as
 * BottomToolbarItemView children in the layout. Taps come out as the tapped item's view id.
 */
class BottomToolbarView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    private val items get() = (0 until childCount).mapNotNull { getChildAt(it) as? BottomToolbarItemView }

    override fun onFinishInflate() {
        super.onFinishInflate()
        for (item in items) {
            labelFor(item.id)?.let { item.setLabel(context.getString(it)) }
        }
    }

    private fun labelFor(id: Int): Int? = when (id) {
        ViewIds.article_detail_bottom_toolbar_share -> R.string.article_bottom_toolbar_share
        ViewIds.article_detail_bottom_toolbar_bookmarks -> R.string.article_bottom_toolbar_bookmark
        ViewIds.article_detail_bottom_toolbar_text_resize -> R.string.article_bottom_toolbar_text_size
        ViewIds.article_detail_bottom_toolbar_comments -> R.string.article_bottom_toolbar_comments
        else -> null
    }

    /**
     * As a view's click listener, a new subscription takes the items' taps over from any earlier
     * one, so one tap acts once however often the screen subscribes.
     */
    fun itemClicks(): Observable<Int> = Observable.merge(items.map { item -> item.clicks().map { item.id } })

    /**
     * The bookmark item shows as selected while the article is saved.
     */
    fun setBookmarked(bookmarked: Boolean) {
        findViewById<BottomToolbarItemView>(ViewIds.article_detail_bottom_toolbar_bookmarks)?.isSelected = bookmarked
    }

    fun setSharingEnabled(enabled: Boolean) {
        findViewById<BottomToolbarItemView>(ViewIds.article_detail_bottom_toolbar_share)?.isEnabled = enabled
    }
}
