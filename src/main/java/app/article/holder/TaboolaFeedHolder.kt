/*
 * Fills a LinearLayout with the views of one Taboola recommendation: thumbnail and title always,
 * plus branding and description when present.
 */
package app.article.holder

import android.view.ViewGroup
import android.widget.LinearLayout
import com.jaltevio.article.fragment.adapter.content.TaboolaFeedItemContent
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content

class TaboolaFeedHolder(itemContainer: LinearLayout) : ArticleContentHolder(itemContainer) {

    val container = itemContainer

    override fun bind(articleUi: ArticleUi, content: Content) {
        val recommendation =
            (content as TaboolaFeedItemContent).taboolaRecommendation

        // Create views
        val context = container.context
        // These params are shared by the title, branding and description. The thumbnail is added
        // without params, so it gets the container's default layout params.
        val params: ViewGroup.LayoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val thumbnailView = recommendation.getThumbnailView(context)
        val titleView = recommendation.getTitleView(context)
        val brandingView = recommendation.getBrandingView(context)
        val descriptionView = recommendation.getDescriptionView(context)

        // The views are appended after any children the container already has, in the order
        // thumbnail, title, branding, description.
        container.addView(thumbnailView)
        container.addView(titleView, params)

        // Branding and description can be null and are skipped when absent.
        brandingView?.let {container.addView(it, params) }
        descriptionView?.let { container.addView(it, params) }
    }
}
