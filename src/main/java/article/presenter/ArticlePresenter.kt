package article.presenter

import android.content.Context
import androidx.annotation.DrawableRes
import app.article.cover.CoverViewController
import app.corners.CornerType
import app.image.crop.ImageCropConfig
import article.cover.ArticleView
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content

/**
 * Binds one image-bearing content item (image, gallery, video) to a cover row. The cover image is
 * the content's image template filled with the crop that suits the screen width, else its plain
 * image; without either the flavour's placeholder logo is shown.
 */
abstract class ArticlePresenter(
    protected val context: Context,
    protected val cornerType: CornerType,
    private val imageCropConfig: ImageCropConfig,
    @DrawableRes private val placeholderRes: Int
) : CoverViewController {

    /**
     * The article of the last bind, or null before the first bind.
     */
    var articleUi: ArticleUi? = null
        private set

    private var content: Content? = null

    override fun content(): Content? = content

    fun bind(view: ArticleView, articleUi: ArticleUi, content: Content) {
        this.articleUi = articleUi
        this.content = content
        view.hideOverlay()
        bindCover(view, content)
        bindInfo(view, content)
        bindIcons(view, content)
    }

    /**
     * Cover icon and share icon of the row.
     */
    protected abstract fun bindIcons(view: ArticleView, content: Content)

    /**
     * The title shown under the cover, or null for none.
     */
    protected open fun infoTitle(content: Content): String? = content.caption

    protected open fun bindCover(view: ArticleView, content: Content) {
        val url = coverUrl(content)
        if (url.isNullOrEmpty()) {
            view.showPlaceholder(cornerType, placeholderRes)
            return
        }
        view.showCoverImage()
        view.loadCoverImage(url, coverWidth(content), coverHeight(content), cornerType)
    }

    protected fun coverWidth(content: Content): Int =
        content.imageWidth?.takeIf { it > 0 } ?: imageCropConfig.crop3x2Wide.width ?: 0

    /**
     * Without a stored height the cover is laid out at 3:2.
     */
    protected fun coverHeight(content: Content): Int =
        content.imageHeight?.takeIf { it > 0 } ?: (coverWidth(content) * 2 / 3)

    protected fun coverUrl(content: Content): String? {
        val template = content.imageTemplateUrl
        return if (template.isNullOrEmpty()) content.imageSrc
        else String.format(template, imageCropConfig.crop3x2Wide.ratio)
    }

    private fun bindInfo(view: ArticleView, content: Content) {
        val title = infoTitle(content)
        val credit = content.imageCredit?.takeIf { it.isNotEmpty() }
        if (title.isNullOrEmpty() && credit == null) {
            view.hideInfoPanel()
        } else {
            view.showInfo(title, credit)
        }
    }

    companion object {

        /**
         * The corners a cover row is drawn with unless its holder asks otherwise.
         */
        fun create(): CornerType = CornerType.AllCorners
    }
}
