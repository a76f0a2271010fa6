/*
 * Shows the lead block of an article detail screen: the cover image or logo fallback, the heading
 * with live, breaking or exclusive styling, the kicker or live flag, the author, timestamp,
 * caption, tag button and affiliate notice. The host calls bindPresenter and init before anything
 * else, because the presenter, the click subject and most child views are lateinit fields. bind
 * hands the article to LeadMediaPresenter, and the presenter drives the show and hide methods of
 * LeadMediaView2 implemented here. Clicks on the image, icon, author and tag become ArticleAction
 * events on the shared subject. Attaching to a window resumes the presenter and detaching disposes
 * it.
 */
package com.jaltevio.article.fragment.leadmedia

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.TooltipCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import com.google.android.material.button.MaterialButton
import com.jaltevio.article.R
import com.jaltevio.article.fragment.paragraph.URLSpanBoldAndNoUnderline
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content
import app.article.di2.ArticleAction
import colorway.ColorwayWidgetPainter
import app.flavor.FlavorConfig
import app.corners.CornerType
import theming.ContextColors
import helpers.DurationFormatter
import app.ui.util.ViewUtils
import com.bumptech.glide.Glide
import article.CircleTransform
import app.ui.helpers.LiveIndicator
import io.reactivex.subjects.Subject
import jp.wasabeef.glide.transformations.RoundedCornersTransformation as CornerShape
import urls.ArticleUrlBuilder
import kotlin.math.roundToInt

/**
 * Subclasses must supply applyColorway and may override layout, onBound, isTagAllCaps and
 * setAuthorJobTitle to change the defaults here.
 */
abstract class LeadMediaView constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : ConstraintLayout(context, attrs, defStyleAttr), LeadMediaView2, View.OnClickListener {

    /**
     * Pixel radius read from R.dimen.lead_image_rounded_corners in init. The rounded
     * transformation uses it, and imageNotAvailableBackground reads it once on first access.
     */
    private var cornerRadius: Int = 0

    /**
     * Read by hideLeadImage and buildAffiliateWarning, so it must be assigned before either runs
     * or the lateinit access throws.
     */
    lateinit var flavorConfig: FlavorConfig

    protected lateinit var presenter: LeadMediaPresenter

    /**
     * Assigned by bindPresenter; onClick emits every ArticleAction into it.
     */
    private lateinit var clicksSubject: Subject<ArticleAction>

    /**
     * Nullable because it comes from findViewById; the Glide loads below still use imageView!!.
     */
    private var imageView: ImageView? = null
    private var iconImageView: ImageView? = null
    protected lateinit var flagTextView: TextView
    private lateinit var liveLabelTextView: TextView
    private lateinit var tagButton: Button
    private lateinit var tagContainer: FrameLayout
    protected lateinit var headingTextView: TextView
    protected lateinit var leadTextTextView: TextView
    private lateinit var timestampTextView: TextView
    private lateinit var megaphoneTextView: TextView
    private lateinit var authorTextView: TextView
    protected var authorJobTitleTextView: TextView? = null
    protected lateinit var authorImageView: ImageView
    protected lateinit var lblArticleLeadAffiliate: TextView
    protected lateinit var vArticleLeadAffiliate: View
    /**
     * Built in initLiveFlagCircle and shared by liveLabelTextView and flagTextView along with one
     * dot drawable, so ending it from hideLabel or showKicker also stops the blink on the live
     * label.
     */
    protected lateinit var liveFlagCircleAnimator: ObjectAnimator
    private lateinit var videoDurationTextView: TextView

    private lateinit var liveFlagCircleDrawable: Drawable

    /**
     * Created in init and stay null before it; showLeadImage picks one by isSquare.
     */
    private var roundedTransformation: CornerShape? = null
    private var flatTransformation: CornerShape? = null
    private var placeholderDrawable: Drawable? = null
    private var flatPlaceholderDrawable: Drawable? = null

    /**
     * Subclasses may override this to point at another layout; nothing in this class inflates it.
     */
    open val layout: Int
        get() {
            return layoutResId
        }
    private val layoutResId: Int = R.layout.article_detail_lead_media

    /**
     * Delegates to the presenter first, so onBound sees whatever state the presenter binding left
     * on the views.
     */
    open fun bind(articleUi: ArticleUi, content: Content) {
        presenter.bind(articleUi, content)
        this.onBound()
    }

    open fun onBound() {
        // NOTE: Use to do additional binding after article bound
    }

    /**
     * Must run before bind, before attachment and before any click, since presenter and
     * clicksSubject are lateinit.
     */
    fun bindPresenter(presenter: LeadMediaPresenter, clicks: Subject<ArticleAction>) {
        this.presenter = presenter
        this.clicksSubject = clicks
    }

    abstract override fun applyColorway(colorwayWidgetPainter: ColorwayWidgetPainter)

    /**
     * Puts the shared blinking dot at the start of the live label, with viewMarginSmall between
     * dot and text.
     */
    override fun showLiveBadge() {
        liveLabelTextView.compoundDrawablePadding =
            resources.getDimensionPixelSize(R.dimen.viewMarginSmall)
        liveLabelTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            liveFlagCircleDrawable,
            null,
            null,
            null
        )
        liveFlagCircleAnimator.start()
        liveLabelTextView.visibility = View.VISIBLE
    }

    override fun hideLiveBadge() {
        // end() jumps the blink to its final value, so the dot is not left mid-fade.
        liveFlagCircleAnimator.end()
        liveLabelTextView.visibility = View.GONE
    }

    override fun showBreakingBadge() {
        headingTextView.setBackgroundColor(
            ContextColors.resolveColor(
                context,
                R.attr.colorLiveBreakingSurface
            )
        )
    }

    override fun hideBreakingBadge() {
        // Fully transparent ARGB, which removes the breaking surface colour set by
        // showBreakingBadge.
        headingTextView.setBackgroundColor(0x00000000)
    }

    override fun setAuthorText(sequence: CharSequence) {
        authorTextView.text = sequence
    }

    /**
     * Left empty here; authorJobTitleTextView is looked up for subclasses that override this.
     */
    override fun setAuthorJobTitle(jobTitle: String) {
        // Default Do Nothing
    }

    override fun setTimestamp(sequence: CharSequence) {
        timestampTextView.text = sequence
    }

    override fun showAvatar(url: String?, avatar: Drawable?) {
        // Loads the avatar through CircleTransform, showing the given drawable while the load
        // runs.
        Glide.with(context)
            .load(url)
            .transform(CircleTransform(context))
            .placeholder(avatar)
            .into(authorImageView)
    }

    override fun hideAvatar() {
        authorImageView.visibility = View.GONE
    }

    override fun showCredit(megaphone: String, textColor: Int) {
        megaphoneTextView.visibility = View.VISIBLE
        megaphoneTextView.setTextColor(textColor)
        megaphoneTextView.text = megaphone
    }

    override fun showCaption(leadText: CharSequence, textSize: Float) {
        leadTextTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        leadTextTextView.text = leadText
    }

    override fun hideCaption() {
        ViewUtils.hide(leadTextTextView)
    }

    /**
     * Besides hiding the affiliate label and its view, re-anchors the image top to the lead text
     * bottom. clone copies this layout's current constraints, connect edits the copy and applyTo
     * writes it back.
     */
    override fun hideLeadTag() {
        lblArticleLeadAffiliate.visibility = View.GONE
        vArticleLeadAffiliate.visibility = View.GONE
        val constraints = ConstraintSet()
        constraints.clone(this)
        constraints.connect(
            R.id.article_lead_media_image_view,
            ConstraintSet.TOP,
            R.id.article_lead_media_lead_text,
            ConstraintSet.BOTTOM
        )
        constraints.applyTo(this)
    }

    /**
     * Shows flagTextView with the blinking dot and the R.string.live text, and starts the shared
     * animator.
     */
    override fun hideTagLine() {
        flagTextView.apply {
            compoundDrawablePadding =
                this@LeadMediaView.resources.getDimensionPixelSize(R.dimen.viewMarginSmall)
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                liveFlagCircleDrawable,
                null,
                null,
                null
            )
            liveFlagCircleAnimator.start()
            visibility = View.VISIBLE
            text = this@LeadMediaView.context.getString(R.string.live)
        }
    }

    /**
     * Stops the blink and strips the dot and its padding before hiding, so a later showKicker
     * starts from a plain label.
     */
    override fun hideLabel() {
        liveFlagCircleAnimator.end()
        flagTextView.compoundDrawablePadding = 0
        flagTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
        flagTextView.visibility = View.GONE
    }

    /**
     * Same reset as hideLabel, but keeps the label visible with the kicker text.
     */
    override fun showKicker(sequence: CharSequence, colorwayWidgetPainter: ColorwayWidgetPainter) {
        liveFlagCircleAnimator.end()
        flagTextView.compoundDrawablePadding = 0
        flagTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
        flagTextView.visibility = View.VISIBLE
        flagTextView.text = sequence
    }

    /**
     * INVISIBLE keeps the author views' space, and the timestamp is then pinned to the left
     * guideline.
     */
    override fun hideAuthorInfo() {
        authorImageView.visibility = View.INVISIBLE
        authorTextView.visibility = View.INVISIBLE
        resetTimestampConstraints()
    }

    /**
     * With the image not clickable, no LeadMedia action can come from the image.
     */
    override fun showDefaultIcon() {
        imageView?.isClickable = false
        iconImageView?.visibility = View.GONE
    }

    override fun showPhotoGalleryIcon() {
        // Re-enables image clicks so onClick emits ArticleAction.LeadMedia for the cover.
        imageView?.isClickable = true
        iconImageView?.apply {
            setImageResource(R.drawable.ic_fab_gallery)
            ViewUtils.show(this)
            TooltipCompat.setTooltipText(
                this,
                this.resources.getString(R.string.article_content_cover_gallery_tooltip)
            )
        }
    }

    override fun showVideoIcon() {
        imageView?.isClickable = true
        iconImageView?.apply {
            setImageResource(R.drawable.ic_play)
            ViewUtils.show(this)
            TooltipCompat.setTooltipText(
                this,
                this.resources.getString(R.string.article_content_cover_video_tooltip)
            )
        }
    }

    override fun showLeadImage(url: String?, isSquare: Boolean) {
        // Clears the surface background and FIT_CENTER that hideLeadImage may have set. isSquare
        // true uses the rounded transformation and placeholder; false uses the zero-radius ones.
        imageView?.background = null
        imageView?.scaleType = ImageView.ScaleType.CENTER_CROP
        val transformation = if (isSquare) roundedTransformation else flatTransformation
        val loadingDrawable = if (isSquare) placeholderDrawable else flatPlaceholderDrawable
        Glide.with(context)
            .load(url)
            .transform(transformation)
            .placeholder(loadingDrawable)
            .into(imageView!!)
    }

    /**
     * Created on the first hideLeadImage call, so init must already have set cornerRadius or the
     * corners stay square.
     */
    private val imageNotAvailableBackground by lazy {
        GradientDrawable().apply {
            setColor(ContextColors.resolveColor(context, R.attr.colorSurfaceVariant))
            cornerRadii = CornerType.getCornerRadii(CornerType.AllCorners, cornerRadius.toFloat())
        }
    }

    /**
     * Fallback when there is no image: clears the bitmap, shows the surface background and loads
     * the flavour's app logo as both image and placeholder. Width comes from getMainImageWidth (0,
     * which ConstraintLayout treats as match constraints), and height from
     * placeholder_logo_large_height.
     */
    override fun hideLeadImage(url: String?) {
        imageView?.setImageDrawable(null)
        imageView?.background = imageNotAvailableBackground
        imageView?.scaleType = ImageView.ScaleType.FIT_CENTER
        setMainImageSize(
            getMainImageWidth(),
            resources.getDimensionPixelSize(R.dimen.placeholder_logo_large_height)
        )
        AppCompatResources.getDrawable(context, flavorConfig.appLogoRes).let {
            Glide.with(context).load(it).placeholder(it).into(imageView!!)
        }
    }

    /**
     * Clears the END link and ties START to the left guideline with margin 0, so the timestamp
     * moves to the left edge once the author views are invisible.
     */
    private fun resetTimestampConstraints() {
        val constraints = ConstraintSet()
        constraints.clone(this)
        constraints.clear(R.id.article_lead_media_timestamp, ConstraintSet.END)
        constraints.connect(
            R.id.article_lead_media_timestamp,
            ConstraintSet.START,
            R.id.article_lead_media_left_guideline,
            ConstraintSet.START,
            0
        )
        constraints.applyTo(this)
    }

    /**
     * Target URL for the affiliate span, built from the flavour's base URL.
     */
    private fun getFlavorUrl(): String = ArticleUrlBuilder.build(flavorConfig.getBaseUrl())

    /**
     * Looks up children of the already inflated layout; tagButton is not among them because
     * showTag creates it.
     */
    private fun bindViews() {
        imageView = findViewById(R.id.article_lead_media_image_view)
        iconImageView = findViewById(R.id.article_lead_media_image_icon)
        flagTextView = findViewById(R.id.lblArticleLeadMediaSubType)
        liveLabelTextView = findViewById(R.id.lblArticleLeadMediaLive)
        tagContainer = findViewById(R.id.flLeadMediaTag)
        headingTextView = findViewById(R.id.article_lead_media_heading)
        leadTextTextView = findViewById(R.id.article_lead_media_lead_text)
        authorImageView = findViewById(R.id.article_lead_media_author_image)
        authorTextView = findViewById(R.id.article_lead_media_author_name)
        authorJobTitleTextView = findViewById(R.id.article_lead_media_author_job_title)
        timestampTextView = findViewById(R.id.article_lead_media_timestamp)
        megaphoneTextView = findViewById(R.id.lblArticleLeadMegaphone)
        vArticleLeadAffiliate = findViewById(R.id.vArticleLeadAffiliate)
        lblArticleLeadAffiliate = findViewById(R.id.lblArticleLeadAffiliate)
        videoDurationTextView = findViewById(R.id.lblArticleLeadDuration)
    }

    /**
     * Edits the image's existing params in place; assigning them back makes the view request a new
     * layout.
     */
    private fun setMainImageSize(width: Int, height: Int) {
        val params = imageView?.layoutParams
        params?.width = width
        params?.height = height
        imageView?.layoutParams = params
    }

    private fun getMainImageWidth(): Int {
        return 0
    }

    /**
     * All four targets share onClick; the tag button gets its listener separately in showTag.
     */
    private fun attachClickListeners() {
        imageView?.setOnClickListener(this)
        iconImageView?.setOnClickListener(this)
        authorTextView.setOnClickListener(this)
        authorImageView.setOnClickListener(this)
    }

    /**
     * Fixes the dot bounds to its intrinsic size, and the blink animator is tied to this one
     * drawable instance.
     */
    private fun initLiveFlagCircle() {
        liveFlagCircleDrawable = LiveIndicator.createDot(context)
        val width = liveFlagCircleDrawable.intrinsicWidth
        val height = liveFlagCircleDrawable.intrinsicHeight
        liveFlagCircleDrawable.bounds = Rect(0, 0, width, height)
        liveFlagCircleAnimator = LiveIndicator.createBlinkAnimator(liveFlagCircleDrawable)
    }

    /**
     * Subclass hook read by showTag for the button's all-caps setting.
     */
    open fun isTagAllCaps(): Boolean = false

    override fun showTag(
        tagText: CharSequence,
        colorwayWidgetPainter: ColorwayWidgetPainter,
        clickable: Boolean
    ) {
        // Each call builds a new MaterialButton styled by getTagButtonStyle and adds it to
        // tagContainer; tagButton refers to the latest one. The id btnArticleDetailTag is what
        // onClick matches.
        tagButton = MaterialButton(context, null, getTagButtonStyle(colorwayWidgetPainter))
            .apply {
                id = R.id.btnArticleDetailTag
                text = tagText
                isAllCaps = isTagAllCaps()
                tagContainer.addView(this)
            }

        // A non-clickable tag gets no listener and is disabled, so it cannot emit LeadMediaTag.
        if (clickable) {
            tagButton.setOnClickListener(this)
            TooltipCompat.setTooltipText(
                tagButton,
                this.resources.getString(R.string.article_lead_media_tag_tooltip)
            )
        } else {
            tagButton.isEnabled = false
        }
    }

    override fun showVideoDuration(duration: Int) {
        // DurationFormatter turns the raw duration into the label text.
        videoDurationTextView.text = DurationFormatter.format(duration)
        videoDurationTextView.visibility = View.VISIBLE
    }

    /**
     * Shows the affiliate views, then reapplies the subclass colourway so they pick up its
     * colours.
     */
    fun showAffiliateLabel(
        colorwayWidgetPainter: ColorwayWidgetPainter
    ) {
        lblArticleLeadAffiliate.visibility = View.VISIBLE
        vArticleLeadAffiliate.visibility = View.VISIBLE
        applyColorway(colorwayWidgetPainter)
    }

    override fun hideTimestamp() {
        timestampTextView.visibility = View.INVISIBLE
    }

    override fun showMultipleAuthorsLabel() {
        authorImageView.visibility = View.GONE
    }

    /**
     * BREAKING and EXCLUSIVE headings get a coloured leading span; LIVE and NORMAL stay plain
     * text. The text size is in sp.
     */
    override fun showBadge(
        heading: String,
        textSize: Float,
        headingType: LeadMediaBadge
    ) {
        val headingSpannable = when (headingType) {
            LeadMediaBadge.LIVE -> heading
            LeadMediaBadge.BREAKING -> buildBreakingHeading(heading)
            LeadMediaBadge.EXCLUSIVE -> buildExclusiveHeading(heading)
            LeadMediaBadge.NORMAL -> heading
        }

        headingTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        headingTextView.text = headingSpannable

        // The live label overlaps the heading start, so the heading is prefixed with spaces
        // covering the label width plus two. For example, a 120 px label and a 10 px space give 12
        // + 2 = 14 spaces. This replaces the text set just above.
        if (headingType == LeadMediaBadge.LIVE) {
            // Pad the heading with spaces so it starts after the live label
            if (ViewCompat.isLaidOut(liveLabelTextView) && !liveLabelTextView.isLayoutRequested) {
                val numSpaces = (liveLabelTextView.width / headingTextView.paint.measureText(" ")).roundToInt() + 2
                headingTextView.text = " ".repeat(numSpaces) + heading
            } else {
                liveLabelTextView.addOnLayoutChangeListener(
                    object : OnLayoutChangeListener {
                        override fun onLayoutChange(
                            view: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            // Removing itself first makes the listener run once, so later layout
                            // passes do not repad the heading.
                            view.removeOnLayoutChangeListener(this)
                            val numSpaces = (liveLabelTextView.width / headingTextView.paint.measureText(" ")).roundToInt() + 2
                            headingTextView.text = " ".repeat(numSpaces) + heading
                        }
                    }
                )
            }
        }
    }

    /**
     * Colours characters 0 to 10 of the heading with colorLiveBreaking. SPAN_EXCLUSIVE_EXCLUSIVE
     * keeps text inserted at either edge uncoloured.
     */
    private fun buildBreakingHeading(heading: String): CharSequence {
        val breakingColor = ContextColors.resolveColor(context, R.attr.colorLiveBreaking)
        val text = SpannableString(heading)
        text.setSpan(
            ForegroundColorSpan(breakingColor),
            0,
            10,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return text
    }

    /**
     * Same scheme as buildBreakingHeading, but colours characters 0 to 11 with colorExclusive.
     */
    private fun buildExclusiveHeading(heading: String): CharSequence {
        val exclusiveColor = ContextColors.resolveColor(context, R.attr.colorExclusive)
        val text = SpannableString(heading)
        text.setSpan(
            ForegroundColorSpan(exclusiveColor),
            0,
            11,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return text
    }

    /**
     * Defers to the LeadMediaView2 default.
     */
    override fun areBadgesEnabled(): Boolean {
        return super.areBadgesEnabled()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs after super, so the presenter resumes only once the view is attached; bindPresenter
        // must have run before attachment.
        presenter.resume()
    }

    override fun onDetachedFromWindow() {
        // Disposes the presenter before the view finishes detaching.
        presenter.dispose()
        super.onDetachedFromWindow()
    }

    /**
     * Maps the clicked view's id to an action. Author clicks also carry presenter.authors; any
     * other id emits nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnArticleDetailTag ->
                clicksSubject.onNext(ArticleAction.LeadMediaTag(v))
            R.id.article_lead_media_image_view, R.id.article_lead_media_image_icon ->
                clicksSubject.onNext(ArticleAction.LeadMedia(v))
            R.id.article_lead_media_author_name, R.id.article_lead_media_author_image ->
                clicksSubject.onNext(ArticleAction.AuthorsBlock(v, presenter.authors))
        }
    }

    /**
     * Sets MATCH_PARENT × WRAP_CONTENT params, then binds views, listeners and the live dot, and
     * prepares the image transformations and placeholders. It must follow inflation and precede
     * any show method, because those read the lateinit views and these fields.
     */
    fun init() {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        bindViews()
        attachClickListeners()
        initLiveFlagCircle()
        cornerRadius = resources.getDimensionPixelSize(R.dimen.lead_image_rounded_corners)
        val roundedCorners = CornerShape.CornerType.ALL
        // Rounded uses the dimension radius with zero margin on all corners; flat uses radius 0 so
        // square and full-bleed images share one code path.
        roundedTransformation = CornerShape(cornerRadius, 0, roundedCorners)
        flatTransformation = CornerShape(0, 0, roundedCorners)
        placeholderDrawable = ResourcesCompat
            .getDrawable(
                resources,
                R.drawable.placeholder_solid_gray_article_detail,
                context.theme
            )
        flatPlaceholderDrawable = ResourcesCompat
            .getDrawable(
                resources,
                R.drawable.placeholder_solid_gray_article_detail_flat_corners,
                context.theme
            )
    }

    /**
     * Finds the first "Tap here" in the affiliate text and spans it with a bold, non-underlined
     * link to getFlavorUrl. For example, if the phrase starts at 20, the span covers 20 to 28.
     */
    fun buildAffiliateWarning(): Spannable {
        val ctaText = R.string.article_lead_media_affiliate_warning
        val affiliateString = resources.getString(ctaText)
        val start = affiliateString.indexOf("Tap here")
        val end = start + "Tap here".length
        val spannableStringBuilder =
            Spannable.Factory.getInstance().newSpannable(affiliateString)
        spannableStringBuilder.setSpan(
            URLSpanBoldAndNoUnderline(getFlavorUrl()),
            start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableStringBuilder
    }
}
