package com.jaltevio.article.view.bottomtoolbar

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.resources.R
import app.resources.ViewIds
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import ui.bottombar.BottomToolbarItemView

/**
 * The article screen's bottom toolbar: share, bookmark, text size and comments items, declared as
 * BottomToolbarItemView children in the layout. Taps come out as the tapped item's view id.
 */
class BottomToolbarView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    private val clicks = PublishSubject.create<Int>()

    override fun onFinishInflate() {
        super.onFinishInflate()
        for (i in 0 until childCount) {
            val item = getChildAt(i) as? BottomToolbarItemView ?: continue
            labelFor(item.id)?.let { item.setLabel(context.getString(it)) }
            item.setOnClickListener { clicks.onNext(it.id) }
        }
    }

    private fun labelFor(id: Int): Int? = when (id) {
        ViewIds.article_detail_bottom_toolbar_share -> R.string.article_bottom_toolbar_share
        ViewIds.article_detail_bottom_toolbar_bookmarks -> R.string.article_bottom_toolbar_bookmark
        ViewIds.article_detail_bottom_toolbar_text_resize -> R.string.article_bottom_toolbar_text_size
        ViewIds.article_detail_bottom_toolbar_comments -> R.string.article_bottom_toolbar_comments
        else -> null
    }

    fun itemClicks(): Observable<Int> = clicks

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
