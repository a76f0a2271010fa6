/*
 * Lays out a block of article content. It holds a stack of HTML paragraphs, a Glide-loaded image
 * with rounded top corners, the image's caption and credit, and a full-width paragraph styled like
 * the others. localLinkMovementMethod must be set before bind, because styleParagraph reads it for
 * every paragraph. Each bind clears and rebuilds the paragraph views, so binding again does not
 * stack them.
 */
package app.article.text

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import app.corners.CornerType
import app.resources.R
import article.TextSizeProvider
import com.google.android.material.textview.MaterialTextView
import com.jaltevio.article.fragment.adapter.content.OverFlowingContent
import com.bumptech.glide.Glide
import placeholder.PlaceholderFactory
import article.cover.ContentRenderer
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import theming.ContextColors
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop

class OverFlowingContentView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0) : BaseContentView(context, attrs, defStyle) {
    private val tagLogger = ContentRenderer(context, OverFlowingContentView::class.java.simpleName)
    private var overflowImage: ImageView
    private var paragraphContainer: LinearLayout
    private var captionView: TextView
    private var creditView: TextView
    private var fullWidthLabel: MaterialTextView
    /**
     * This must be assigned before bind. Reading it while unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var localLinkMovementMethod: FlavorLinkMovementMethod

    init {
        inflate(context, R.layout.overflowing_view, this)
        overflowImage = findViewById(R.id.ivOverFlowing)
        paragraphContainer = findViewById(R.id.llOverFlowingParagraphs)
        captionView = findViewById(R.id.lblImageContentCaption)
        creditView = findViewById(R.id.lblImageContentCredit)
        fullWidthLabel = findViewById(R.id.lblOverFlowingFullWidth)

        val sideMargin = resources.getDimensionPixelSize(R.dimen.viewMarginLarge)
        // Relative padding puts the large margin on the start and end sides, so it follows
        // right-to-left layouts too.
        paragraphContainer.setPaddingRelative(sideMargin, 0, sideMargin, 0)
    }

    private fun addParagraph(html: String, textSizeProvider: TextSizeProvider, bottomPadding: Int) {
        // A new view is created for each paragraph. Views are removed only at the start of bind.
        val paragraphView = MaterialTextView(context)
        bindParagraph(paragraphView, textSizeProvider, html, bottomPadding)
        paragraphContainer.addView(paragraphView)
    }

    private fun bindParagraph(textView: MaterialTextView, textSizeProvider: TextSizeProvider, html: String, bottomPadding: Int) {
        styleParagraph(textView, textSizeProvider, html)
        // Start, top and end padding are set to 0, so the spacing between paragraphs comes only
        // from bottomPadding.
        textView.setPaddingRelative(0, 0, 0, bottomPadding)
    }

    private fun styleParagraph(textView: MaterialTextView, textSizeProvider: TextSizeProvider, html: String) {
        TextViewCompat.setTextAppearance(textView, R.style.TextAppearance_Body1_Paragraph)
        textView.setLineSpacing(resources.getDimensionPixelSize(R.dimen.lineSpacingExtraParagraph).toFloat(), 1.0f)
        textView.setTextColor(ContextColors.resolveColor(context, android.R.attr.textColorSecondary))
        textView.setLinkTextColor(ContextColors.resolveColor(context, R.attr.colorway))
        // Links need a movement method to respond to taps, so every paragraph and the full-width
        // label share this one instance.
        textView.movementMethod = localLinkMovementMethod
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeProvider.paragraphTextSize)
        textView.text = ArticleTextFormatter.formatText(html, textSizeProvider.maxLines, resources.getDimensionPixelSize(R.dimen.trinity_mirror_gap_small))
    }

    /**
     * The corner, placeholder, caption, click-tracking and default-drawable hooks from
     * BaseContentView all delegate to tagLogger.
     */
    override fun cornerTransformation(cornersType: CornerType): RoundedCornersTransformation = tagLogger.getCornerTransformation(cornersType)

    override fun buildImageDrawable(imageWidth: Int, imageHeight: Int, cornersType: CornerType): Drawable? = tagLogger.createPlaceholder(imageWidth, imageHeight, cornersType)

    fun bind(overFlowingContent: OverFlowingContent, textSizeProvider: TextSizeProvider) {
        // Clearing first stops views from piling up when the same view is bound again.
        paragraphContainer.removeAllViews()
        val bottomPadding = resources.getDimensionPixelSize(R.dimen.paragraphVerticalMargin)

        // The last paragraph gets 0 bottom padding. For example, with three paragraphs, indexes 0
        // and 1 get paragraphVerticalMargin and index 2 gets none. A null text becomes an empty
        // paragraph.
        overFlowingContent.paragraphs.forEachIndexed { index, paragraph ->
            addParagraph(
                paragraph.text ?: "",
                textSizeProvider,
                if (index == overFlowingContent.paragraphs.size - 1) 0 else bottomPadding)
        }

        // The full-width label gets the same appearance, text size and link handling as the
        // stacked paragraphs, but its padding is left unchanged.
        styleParagraph(fullWidthLabel, textSizeProvider, overFlowingContent.overFlowParagraph.text ?: "")

        // CenterCrop runs before the corner rounding, so the corners are cut from the cropped
        // bitmap. A missing width or height is passed to the placeholder as 0.
        Glide.with(context)
            .load(overFlowingContent.image.imageSrc)
            .transform(CenterCrop(), cornerTransformation(CornerType.TopCorners))
            .placeholder(buildImageDrawable(overFlowingContent.image.imageWidth ?: 0, overFlowingContent.image.imageHeight ?: 0, CornerType.TopCorners))
            .into(overflowImage)

        // The caption text is set directly, and then bindCredit receives both views along with the
        // credit text.
        captionView.text = overFlowingContent.image.caption
        applyCaption(captionView, creditView, overFlowingContent.image.imageCredit)
    }

    override fun applyCaption(caption: TextView?, credit: TextView?, text: String?) = tagLogger.bindCredit(caption, credit, text)

    override fun applyClickTracking(placeholderFactory: PlaceholderFactory?, view: View) = tagLogger.attachImageLoader(placeholderFactory, view)

    override fun getDefaultPlaceholder(): Drawable? = tagLogger.getDefaultPlaceholder()

    override fun getCenterCropTransformation(): BitmapTransformation = tagLogger.centerCropTransformation

}
