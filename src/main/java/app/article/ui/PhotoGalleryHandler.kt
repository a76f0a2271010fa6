/*
 * Opens the photo gallery activity for a content item, using the presenter's subtitle and
 * launching the intent through the presenter.
 */
package app.article.ui

import android.content.Context
import android.view.View
import app.article.holder.ArticleContentHolder.ClickListener
import com.jaltevio.article.fragment.ArticleDetailPresenter
import com.jaltevio.domain.model.Content
import com.jaltevio.gallery.list.PhotoGalleryActivity
import app.article.cover.CoverViewController as ArticleAction

class PhotoGalleryHandler(private val controller: ArticleDetailPresenter) : ClickListener {

    /**
     * No connectivity or null check is made here; content, null included, goes straight to
     * createIntent.
     */
    override fun onClick(context: Context, content: Content?) {
        val subtitle = controller.subtitle
        val intent = PhotoGalleryActivity.createIntent(context, content, subtitle)
        controller.launchIntent(intent)
    }

    /**
     * Takes the content from the cover controller, or null when there is none.
     */
    fun onClick(view: View, coverViewController: ArticleAction?) {
        onClick(view.context, coverViewController?.content())
    }
}
