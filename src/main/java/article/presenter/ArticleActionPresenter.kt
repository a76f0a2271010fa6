/*
 * A gallery cover row. It keeps ArticlePresenter's all-corners shape and its cover and info logic,
 * and overrides only the title and the icons.
 */
package article.presenter

import android.content.Context
import androidx.annotation.DrawableRes
import app.image.crop.ImageCropConfig
import app.resources.R.drawable as DrawableRes2
import app.resources.R.string as StringRes2
import article.cover.ArticleView
import com.jaltevio.domain.model.Content

/**
 * Cover of a photo gallery: the gallery's lead image with the gallery icon and its title.
 */
class ArticleActionPresenter(
    context: Context,
    imageCropConfig: ImageCropConfig,
    @DrawableRes placeholderRes: Int
) : ArticlePresenter(context, create(), imageCropConfig, placeholderRes) {

    /**
     * Falls back to the caption only when the title is null. An empty title stays empty, and
     * bindInfo then hides the panel unless there is a credit.
     */
    override fun infoTitle(content: Content): String? = content.title ?: content.caption

    override fun bindIcons(view: ArticleView, content: Content) {
        view.showCoverIconWithText(
            DrawableRes2.ic_fab_gallery,
            StringRes2.article_content_cover_gallery_tooltip,
            StringRes2.article_content_cover_gallery_tooltip
        )
        view.hideShareIcon()
    }
}
