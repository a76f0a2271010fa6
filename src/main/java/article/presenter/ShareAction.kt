package article.presenter

import android.content.Context
import androidx.annotation.DrawableRes
import app.corners.CornerType
import app.image.crop.ImageCropConfig
import article.cover.ArticleView
import com.jaltevio.domain.model.Content

/**
 * Cover of a single image: the image with its caption and credit and a share icon.
 */
class ShareAction(
    context: Context,
    cornerType: CornerType,
    imageCropConfig: ImageCropConfig,
    @DrawableRes placeholderRes: Int
) : ArticlePresenter(context, cornerType, imageCropConfig, placeholderRes) {

    override fun bindIcons(view: ArticleView, content: Content) {
        view.hideCoverIcon()
        view.showShareIcon()
    }
}
