/*
 * A video cover row built on ArticlePresenter with all corners. It shows the play icon with the
 * video tooltip and no share icon.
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
 * Cover of a hosted (JW Player) video: its still image with the play icon.
 */
class LinkAction(
    context: Context,
    imageCropConfig: ImageCropConfig,
    @DrawableRes placeholderRes: Int
) : ArticlePresenter(context, create(), imageCropConfig, placeholderRes) {

    /**
     * With a null title and the caption "Storm", the row is titled "Storm". With an empty title it
     * gets no title.
     */
    override fun infoTitle(content: Content): String? = content.title ?: content.caption

    override fun bindIcons(view: ArticleView, content: Content) {
        view.showCoverIconWithText(
            DrawableRes2.ic_play,
            StringRes2.article_content_cover_video_tooltip,
            StringRes2.article_content_cover_video_tooltip
        )
        // Of these presenters, only ShareAction shows the share icon; this one hides it on every
        // bind.
        view.hideShareIcon()
    }
}
