/*
 * Holds the image-styling pieces a cover view needs: corner transformations built once from the
 * resource radius, a shared center-crop, and placeholders drawn by an attached PlaceholderFactory.
 * It also binds the title and credit text pair. attachImageLoader has to run first, because until
 * a factory is attached both placeholder methods return null.
 */
package article.cover

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import app.corners.CornerType
import app.resources.R.color as ColorRes2
import app.resources.R.dimen as DimenRes2
import app.resources.R.string as StringRes2
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import placeholder.PlaceholderFactory
import placeholder.SizeEstimator
import com.bumptech.glide.load.resource.bitmap.CenterCrop

class ContentRenderer(private val context: Context, private val tag: String) {

    private var imageLoader: PlaceholderFactory? = null
    private val cornerRadius = context.resources.getDimensionPixelSize(DimenRes2.imageCornerRadius)
    /**
     * Passed to the factory with each placeholder request.
     */
    private val bitmapCache = SizeEstimator.WindowSizeEstimator()

    private val allCornersTransformation = RoundedCornersTransformation(cornerRadius, 0, RoundedCornersTransformation.CornerType.ALL)
    private val topCornersTransformation = RoundedCornersTransformation(cornerRadius, 0, RoundedCornersTransformation.CornerType.TOP)
    /**
     * Radius 0, so this one leaves the corners square; it is the fallback for any CornerType other
     * than all or top corners.
     */
    private val noCornersTransformation = RoundedCornersTransformation(0, 0, RoundedCornersTransformation.CornerType.ALL)
    val centerCropTransformation: CenterCrop = CenterCrop()

    /**
     * When credit is null the credit view is hidden and the title gets equal padding on all four
     * sides instead. A credit shows the credit view again and takes that padding off the title.
     */
    fun bindCredit(infoTitle: TextView?, infoCredit: TextView?, credit: String?) {
        if (credit != null) {
            infoCredit!!.text = context.resources.getString(StringRes2.article_detail_credit, credit)
            infoCredit.visibility = View.VISIBLE
            setPaddingAll(infoTitle, 0)
        } else {
            infoCredit?.let {
                it.visibility = View.GONE
            }
            // Example: with no credit and a viewMargin of 16px, the title gets 16px of padding on
            // every side.
            setPaddingAll(infoTitle, context.resources.getDimensionPixelSize(DimenRes2.viewMargin))
        }
    }

    private fun setPaddingAll(textView: TextView?, padding: Int){
        textView?.let {
            it.setPadding(padding, padding, padding, padding)
        }
    }

    fun attachImageLoader(factory: PlaceholderFactory?, container: View) {
        imageLoader = factory
        // Binds the container under this renderer's tag, the same tag that is later passed with
        // each placeholder request.
        factory?.bindView(tag, container)
    }

    fun getDefaultPlaceholder(): Drawable? {
        return imageLoader?.createLogoPlaceholder(context.resources, context.theme)
    }

    /**
     * Returns one of the three shared instances, so each call with the same corner type gets the
     * same object.
     */
    fun getCornerTransformation(cornersType: CornerType): RoundedCornersTransformation {
        return when (cornersType) {
            is CornerType.AllCorners -> allCornersTransformation
            is CornerType.TopCorners -> topCornersTransformation
            else -> noCornersTransformation
        }
    }

    /**
     * Hands the requested size, the colorSurfaceVariant color resource, the corner style and this
     * radius to the factory; returns null when no factory is attached.
     */
    fun createPlaceholder(imageWidth: Int, imageHeight: Int, cornerStyle: CornerType): Drawable? {
        return imageLoader?.createViewPlaceholder(
            context,
            tag,
            imageWidth,
            imageHeight,
            bitmapCache,
            ColorRes2.colorSurfaceVariant,
            cornerStyle,
            cornerRadius.toFloat()
        )
    }

}
