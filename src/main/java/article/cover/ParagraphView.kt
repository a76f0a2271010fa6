/*
 * Shows an article cover inside a ConstraintLayout and implements ArticleView by toggling the
 * visibility of its inflated views and starting Glide loads. Image styling and placeholders come
 * from a ContentRenderer, so attachImageLoader has to be called before loadCoverImage for a sized
 * placeholder to appear. setCoverImageView and showCoverImage share a rule about child order: an
 * extra cover view sits directly after coverImage, where the next call finds and removes it.
 * showInfo and hideInfoPanel also switch the view's bottom margin between zero and the large
 * margin.
 */
package article.cover

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.TooltipCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import app.corners.CornerType
import app.resources.R.color as ColorRes2
import app.resources.R.dimen as DimenRes2
import app.resources.R.drawable as DrawableRes2
import app.resources.ViewIds
import app.ui.helpers.TouchDelegateUtils
import article.databinding.ArticleCoverBinding
import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import placeholder.PlaceholderFactory
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

class ParagraphView(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs), ArticleView {

    /**
     * Tagged with this class's simple name; that tag keys both the factory binding and each
     * placeholder request.
     */
    private val imageHelper = ContentRenderer(context, ParagraphView::class.java.simpleName)

    /**
     * Inflating with this view as parent makes the layout's views direct children, and the
     * child-index checks below depend on that.
     */
    private val binding = ArticleCoverBinding.inflate(LayoutInflater.from(context), this)
    private var cornerRadius: Int = 0
    /**
     * Built on the first showPlaceholder call and reused afterwards, so the corner type passed in
     * that first call fixes the shape for all later calls.
     */
    private var cornerBackground: Drawable? = null

    companion object {
    }

    init {
        // Full width with wrapped height and large left, right and top margins; the bottom margin
        // is left for showInfo and hideInfoPanel to set.
        val layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            val margin = resources.getDimensionPixelSize(DimenRes2.viewMarginLarge)
            leftMargin = margin
            rightMargin = margin
            topMargin = resources.getDimensionPixelSize(DimenRes2.viewMarginLarge)
        }
        setLayoutParams(layoutParams)
    }

    private fun applyLargeBottomMargin() {
        val bottomMargin = resources.getDimensionPixelSize(DimenRes2.viewMarginLarge)
        setLayoutBottomMargin(bottomMargin)
    }

    private fun getCornerBackground(cornersType: CornerType): Drawable? {
        if (cornerBackground == null) {
            val backcolor = GradientDrawable().apply {
                setColor(ContextCompat.getColor(context, ColorRes2.colorSurfaceVariant))
                cornerRadii = CornerType.getCornerRadii(cornersType, cornerRadius)
            }
            cornerBackground = backcolor
        }
        return cornerBackground
    }

    private fun resetBottomMargin() {
        val bottomMargin = 0
        setLayoutBottomMargin(bottomMargin)
    }

    private fun setLayoutBottomMargin(bottomMargin: Int) {
        val layoutParams = layoutParams
        // Only ConstraintLayout params carry the margin here; with any other params type the
        // margin stays unchanged. Reassigning the params is what makes the change take effect.
        if (layoutParams is LayoutParams) {
            layoutParams.bottomMargin = bottomMargin
            setLayoutParams(layoutParams)
        }
    }

    /**
     * Removes the view just after coverImage unless it is the cover icon or the not-available
     * label, which drops a view that setCoverImageView inserted there, then makes coverImage
     * visible again.
     */
    override fun showCoverImage() {
        val nextViewIndex = indexOfChild(binding.coverImage) + 1
        val nextView = getChildAt(nextViewIndex)
        val id = nextView.id

        if (id !=ViewIds.ivCoverIcon && id != ViewIds.lblContentNotAvailable) {
            removeView(nextView)
        }
        binding.coverImage.visibility = VISIBLE
    }

    override fun hideCoverIcon() {
        binding.coverIcon.visibility = GONE
    }

    /**
     * Picks the layout from the aspect ratio. Example: 1200x675 is wider than tall, so coverImage
     * gets the center-cropped, corner-rounded image; 600x800, or a square 800x800 because the test
     * is strict, puts a blurred copy in the backdrop and the unblurred image in coverImageSmall.
     */
    override fun loadCoverImage(
        url: String?, imageWidth: Int, imageHeight: Int, cornersType: CornerType
    ) {
        val activity = TouchDelegateUtils.findActivity(this)
        // Skip loading when the hosting activity is missing or going away
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            return
        }
        val cover = createCoverDrawable(
            imageWidth, imageHeight, cornersType
        )
        val transformation = getCornerTransformation(cornersType)

        val coverImageView: ImageView
        val coverImageLoader =
            if (imageWidth > imageHeight) {
                binding.coverImage.visibility = VISIBLE
                binding.coverImageBackdrop.visibility = GONE
                binding.coverImageSmall.visibility = GONE
                coverImageView = binding.coverImage
                coverImageView.setImageDrawable(cover)
                coverImageView.background = null
                // The view takes the placeholder's intrinsic height, or 0 when no factory supplied
                // a placeholder.
                coverImageView.layoutParams.height =
                    cover?.intrinsicHeight?:0
                coverImageView.requestLayout()
                Glide.with(context)
                    .load(url)
                    .transform(getCenterCropTransformation(), transformation)
                    .placeholder(cover)
            } else {
                binding.coverImage.visibility = GONE
                binding.coverImageBackdrop.visibility = VISIBLE
                binding.coverImageSmall.visibility = VISIBLE
                // The crop runs first and the rounding last, so the blur works on the cropped
                // bitmap before the corners are cut.
                Glide.with(context)
                    .load(url)
                    .transform(getCenterCropTransformation(), BlurTransformation(50), transformation)
                    .placeholder(cover)
                    .into(binding.coverImageBackdrop)
                coverImageView = binding.coverImageSmall
                Glide.with(context)
                    .load(url)
                    .placeholder(cover)
            }

        // Both branches end here, starting the load that was prepared for the chosen view.
        coverImageLoader.into(coverImageView)
    }

    /**
     * These methods pass straight through to the ContentRenderer.
     */
    fun getCornerTransformation(cornersType: CornerType): RoundedCornersTransformation {
        return imageHelper.getCornerTransformation(cornersType)
    }

    fun createCoverDrawable(imageWidth: Int, imageHeight: Int, cornersType: CornerType): Drawable? {
        return imageHelper.createPlaceholder(imageWidth, imageHeight, cornersType)
    }

    fun bindCredit(infoTitle: TextView?, infoCredit: TextView?, credit: String?) {
        imageHelper.bindCredit(infoTitle, infoCredit, credit)
    }

    fun attachImageLoader(factory: PlaceholderFactory?, container: View) {
        imageHelper.attachImageLoader(factory, container)
    }

    override fun hideShareIcon() {
        binding.ivCoverShareIcon.visibility = GONE
    }

    fun getCenterCropTransformation(): BitmapTransformation {
        return imageHelper.centerCropTransformation
    }

    fun getDefaultPlaceholder(): Drawable? {
        return imageHelper.getDefaultPlaceholder()
    }

    override fun getShareIconView(): View {
        return binding.ivCoverShareIcon
    }

    /**
     * FIT_CENTER keeps the whole logo visible inside a fixed-height slot, drawn over the cached
     * rounded background.
     */
    override fun showPlaceholder(cornersType: CornerType, @DrawableRes placeholderRes: Int) {
        binding.coverImage.apply {
            setImageResource(placeholderRes)
            background = getCornerBackground(cornersType)
            scaleType = ImageView.ScaleType.FIT_CENTER
            layoutParams?.height = resources.getDimensionPixelSize(DimenRes2.placeholder_logo_large_height)
            requestLayout()
        }
    }

    /**
     * With no info panel below the cover, the view takes the large bottom margin itself; showInfo
     * sets it back to zero.
     */
    override fun hideInfoPanel() {
        binding.info.root.visibility = GONE
        applyLargeBottomMargin()
    }

    override fun showInfo(title: String?, credit: String?) {
        binding.info.root.visibility = VISIBLE
        binding.info.titleText.text = title
        // Passes the panel's own title and credit views, so a null credit hides the credit line
        // and pads the title instead.
        bindCredit(binding.info.titleText, binding.info.creditText, credit)
        resetBottomMargin()
    }

    override fun showShareIcon() {
        binding.ivCoverShareIcon.visibility = VISIBLE
    }

    /**
     * textRes only becomes a tooltip; the icon's accessibility description comes from
     * descriptionRes.
     */
    override fun showCoverIconWithText(iconRes: Int, textRes: Int, descriptionRes: Int) {
        binding.coverIcon.apply {
            visibility = VISIBLE
            setImageResource(iconRes)
            contentDescription = resources.getString(descriptionRes)
            TooltipCompat.setTooltipText(this, resources.getString(textRes))
        }
    }

    /**
     * Overlays the given view exactly on coverImage. The view is first detached from any old
     * parent, since addView throws for a view that already has one, and an earlier inserted view
     * of the same class is replaced rather than stacked.
     */
    override fun setCoverImageView(newCoverImageView: View) {
        (newCoverImageView.parent as ViewGroup?)?.removeView(newCoverImageView)

        // reset image here as it could be hidden earlier
        binding.coverImage.apply {
            visibility = VISIBLE
            Glide.with(context)
                .load(DrawableRes2.placeholder_solid_gray).into(this)
        }

        val nextView = getChildAt(indexOfChild(binding.coverImage) + 1)
        if (nextView.javaClass == newCoverImageView.javaClass) {
            removeView(nextView)
        }

        // Zero width and height mean match-constraints in ConstraintLayout, so the four edge links
        // below stretch the view to coverImage's bounds.
        newCoverImageView.layoutParams = ViewGroup.LayoutParams(0, 0)
        // Right after coverImage, where the check above finds it on the next call.
        addView(newCoverImageView, indexOfChild(binding.coverImage) + 1)

        val constraintSet = ConstraintSet()
        // clone requires every child to have an id, so the given view has to carry one before this
        // call.
        constraintSet.clone(this)
        constraintSet.connect(
            newCoverImageView.id,
            ConstraintSet.START,
            binding.coverImage.id,
            ConstraintSet.START
        )
        constraintSet.connect(
            newCoverImageView.id,
            ConstraintSet.TOP,
            binding.coverImage.id,
            ConstraintSet.TOP
        )
        constraintSet.connect(
            newCoverImageView.id,
            ConstraintSet.END,
            binding.coverImage.id,
            ConstraintSet.END
        )
        constraintSet.connect(
            newCoverImageView.id,
            ConstraintSet.BOTTOM,
            binding.coverImage.id,
            ConstraintSet.BOTTOM
        )
        constraintSet.applyTo(this)
    }

    override fun loadDefaultCover(imageWidth: Int, imageHeight: Int, cornerStyle: CornerType) {
        // With a null url Glide has nothing to load, and with no error or fallback drawable set it
        // keeps showing the sized placeholder.
        loadCoverImage(null, imageWidth = imageWidth, imageHeight, cornerStyle)
    }

    override fun hideOverlay() {
        binding.overlay.visibility = GONE
    }
}
