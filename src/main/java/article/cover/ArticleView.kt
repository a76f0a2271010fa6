/*
 * Contract for a view that shows an article cover: a cover image or placeholder, an overlay cover
 * icon, a share icon and a title-and-credit panel. Callers drive it only through these show, hide
 * and load calls, which ParagraphView implements by toggling its views.
 */
package article.cover

import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.corners.CornerType

interface ArticleView {

    fun hideOverlay()

    fun loadDefaultCover(imageWidth: Int, imageHeight: Int, cornerStyle: CornerType)

    fun loadCoverImage(url: String?, imageWidth: Int, imageHeight: Int, cornerStyle: CornerType)

    fun setCoverImageView(newCoverImageView: View)

    fun showCoverIconWithText(@DrawableRes iconRes: Int, @StringRes textRes: Int, @StringRes descriptionRes: Int)

    fun showShareIcon()

    fun showInfo(title: String?, credit: String?)

    fun hideInfoPanel()

    fun showPlaceholder(cornerStyle: CornerType, @DrawableRes placeholderRes: Int)

    fun getShareIconView(): View

    fun hideShareIcon()

    fun hideCoverIcon()

    fun showCoverImage()
}
