package app.article.text

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.corners.CornerType
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import placeholder.PlaceholderFactory

/**
 * Vertical base for article content views that show an image: subclasses supply the image
 * transformations, placeholders and the caption/credit binding, usually from a ContentRenderer.
 */
abstract class BaseContentView(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int
) : LinearLayout(context, attrs, defStyle) {

    init {
        orientation = VERTICAL
    }

    abstract fun cornerTransformation(cornersType: CornerType): RoundedCornersTransformation

    abstract fun buildImageDrawable(imageWidth: Int, imageHeight: Int, cornersType: CornerType): Drawable?

    abstract fun applyCaption(caption: TextView?, credit: TextView?, text: String?)

    abstract fun applyClickTracking(placeholderFactory: PlaceholderFactory?, view: View)

    abstract fun getDefaultPlaceholder(): Drawable?

    abstract fun getCenterCropTransformation(): BitmapTransformation
}
