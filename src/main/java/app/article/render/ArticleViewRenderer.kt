package app.article.render

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import app.image.crop.ImageCropConfig
import app.resources.R.drawable as DrawableRes2
import app.resources.R.string as StringRes2
import article.adapter.AdsListener
import article.cover.ArticleView
import article.presenter.ArticlePresenter
import com.bumptech.glide.Glide
import com.jaltevio.domain.model.Content

/**
 * Cover of a YouTube video: its still with the play icon. The still is shown in an image view
 * laid over the cover (sized by the cover's placeholder); that view is kept in the adapter's cache per content, so a recycled row
 * shows the still it already loaded instead of loading it again.
 */
class ArticleViewRenderer(
    context: Context,
    imageCropConfig: ImageCropConfig,
    @DrawableRes placeholderRes: Int
) : ArticlePresenter(context, create(), imageCropConfig, placeholderRes) {

    /**
     * The adapter's cache; without one every bind loads the still again.
     */
    var adapterContentCache: AdsListener? = null

    override fun infoTitle(content: Content): String? = content.title ?: content.caption

    override fun bindCover(view: ArticleView, content: Content) {
        val url = coverUrl(content)
        if (url.isNullOrEmpty()) {
            super.bindCover(view, content)
            return
        }
        val cache = adapterContentCache
        val cached = cache?.getCached(CACHE_VERSION, content) as? ImageView
        val still = cached ?: ImageView(context).also {
            // The cover lays the view out by id, so it needs one of its own.
            it.id = View.generateViewId()
            it.scaleType = ImageView.ScaleType.CENTER_CROP
            Glide.with(context).load(url).into(it)
            cache?.putCached(CACHE_VERSION, content, it)
        }
        // The cover keeps the placeholder's size underneath, and the still is laid over it.
        view.loadDefaultCover(coverWidth(content), coverHeight(content), cornerType)
        view.setCoverImageView(still)
    }

    override fun bindIcons(view: ArticleView, content: Content) {
        view.showCoverIconWithText(
            DrawableRes2.ic_play,
            StringRes2.article_content_cover_video_tooltip,
            StringRes2.article_content_cover_video_tooltip
        )
        view.hideShareIcon()
    }

    private companion object {
        const val CACHE_VERSION = 1
    }
}
