package article.presenter

import android.content.Context
import androidx.annotation.DrawableRes
import app.image.crop.ImageCropConfig
import article.cover.ArticleView
import com.jaltevio.domain.model.Content

/**
 * Cover of a single image: the image with its caption and credit, without icons.
 */
class ArticleActionPresenter(
    context: Context,
    imageCropConfig: ImageCropConfig,
    @DrawableRes placeholderRes: Int
) : ArticlePresenter(context, create(), imageCropConfig, placeholderRes) {

    override fun bindIcons(view: ArticleView, content: Content) {
        view.hideCoverIcon()
        view.hideShareIcon()
    }
}
