/*
 * Renders a factbox row: a shaped background, the title, styled body text, an optional sponsorship
 * line, an optional affiliate warning and an optional image view inserted into the layout. bind
 * runs these steps in order, and each helper reads fields of Content and text sizes from the
 * dependency provider. Both the sponsorship line and the affiliate warning require hasPartnerId to
 * pass. The affiliate warning also needs the partnership type to be exactly AFFILIATE. The image
 * view and its renderer are built at most once per holder and reused on later binds of the
 * recycled holder.
 */
package app.article.holder

import android.content.Context
import android.content.res.ColorStateList
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import article.presenter.ArticlePresenter as ActionRenderer
import article.presenter.ShareAction
import app.article.di.ArticleDependencies
import urls.ArticleUrlBuilder
import article.cover.ParagraphView
import app.common.TextUtils2.isOne
import app.resources.R
import app.util.view.gone
import app.util.view.show
import com.google.android.material.shape.MaterialShapeDrawable
import com.jaltevio.article.fragment.paragraph.ParagraphContentTypeView
import com.jaltevio.article.fragment.paragraph.URLSpanBoldAndNoUnderline
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content

internal class FactboxContentHolder(
        itemView: View,
        private val entryPoint: ArticleDependencies
) : ArticleContentHolder(itemView) {

    /**
     * Resolved once per holder; bind reads the sizes from it again on every call.
     */
    private val style by lazy { entryPoint.textSizeProvider() }
    /**
     * Lookups are lazy, but init touches the body, sponsorship and affiliate views, so those three
     * are resolved at construction and the layout must contain their ids.
     */
    private val titleView by lazy { itemView.findViewById<TextView>(R.id.article_content_factbox_title) }
    private val sponsorshipView by lazy { itemView.findViewById<TextView>(R.id.article_content_factbox_sponsorship) }
    private val bodyView by lazy { itemView.findViewById<ParagraphContentTypeView>(R.id.article_content_factbox_body) }
    private val affiliateView by lazy { itemView.findViewById<TextView>(R.id.article_content_factbox_affiliate) }
    private val adConfig by lazy { entryPoint.cacheStore() }
    private val targeting by lazy { entryPoint.imageRatioResolver() }

    /**
     * Both stay null until the first content with an image arrives; createAdView sets them
     * together, which is why bindAd can unwrap adRenderer after checking only adView.
     */
    private var adRenderer: ShareAction? = null
    private var adView: ParagraphView? = null

    private val shapeFactory = ShapeFactory()

    init {
        // The movement method from the dependency provider lets the URL spans set later in these
        // views react to taps; the link color for two of them comes from colorPrimaryVariant.
        bodyView.movementMethod = entryPoint.flavorSettings()
        sponsorshipView.movementMethod = entryPoint.flavorSettings()
        sponsorshipView.setLinkTextColor(ContextCompat.getColor(itemView.context, R.color.colorPrimaryVariant))
        affiliateView.movementMethod = entryPoint.flavorSettings()
        affiliateView.setLinkTextColor(ContextCompat.getColor(itemView.context, R.color.colorPrimaryVariant))
    }

    fun createShape(roundedRadius: Float, cutRadius: Float) =
            shapeFactory.createShape(roundedRadius, cutRadius)

    override fun bind(ui: ArticleUi, cnt: Content) {
        // A new drawable is built on each bind, so the fill color follows the dark-mode state at
        // bind time.
        itemView.background = createBackground(ui)
        titleView.text = cnt.title
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.subtitle1TextSize)
        bodyView.bindText(cnt.text, style)
        bindSponsorship(cnt)
        bindAffiliate(cnt)
        bindAd(ui, cnt)
    }

    fun getBackgroundColor(ui: ArticleUi, context: Context) =
            shapeFactory.getBackgroundColor(ui, context)

    private fun createBackground(ui: ArticleUi): MaterialShapeDrawable {
        val resources = itemView.resources
        val bottomRightCutRadius = resources.getDimensionPixelSize(R.dimen.article_detail_factbox_cut_corner_radius).toFloat()
        val smallRadius = resources.getDimensionPixelSize(R.dimen.viewMarginSmall).toFloat()
        val shapeModel = createShape(smallRadius, bottomRightCutRadius)
        return MaterialShapeDrawable(shapeModel).apply {
            fillColor = ColorStateList.valueOf(getBackgroundColor(ui, itemView.context))
        }
    }

    private fun bindAd(ui: ArticleUi, cnt: Content) {
        when {
            // With an image, the view is built on first need and then handed to the renderer;
            // without one, an existing view is hidden, and a holder that never had an image does
            // nothing.
            cnt.imageSrc != null -> {
                if (adView == null) createAdView()
                adRenderer!!.bind(adView!!, ui, cnt)
            }
            else -> adView?.visibility = View.GONE
        }
    }

    private fun createAdView() {
        val context = itemView.context
        val actionConfig = ActionRenderer.create()
        val targetingConfig = targeting
        val variant = entryPoint.analyticsTracker().appLogoRes
        adRenderer = ShareAction(context, actionConfig, targetingConfig, variant)
        adView = ParagraphView(context).also {
            it.attachImageLoader(adConfig, it)

            // The view is inserted at child index 2 of the root, so the root must be a
            // LinearLayout with at least two children, or the cast or addView throws; it gets
            // large top, start and end margins.
            val gap = itemView.resources.getDimensionPixelSize(R.dimen.viewMarginLarge)
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.topMargin = gap
            params.marginStart = gap
            params.marginEnd = gap

            val stub = itemView as LinearLayout
            stub.addView(it, 2, params)
        }
    }

    private fun getSponsor(cnt: Content): String? = cnt.sponsor

    private fun getPartnershipType(cnt: Content): String? = cnt.partnershipType

    private fun getKey(cnt: Content): String? = cnt.sponsorUrl

    private fun getAffiliateUrl() = ArticleUrlBuilder.build(entryPoint.analyticsTracker().getBaseUrl())

    private fun bindAffiliate(cnt: Content) {
        if (isAffiliate(cnt)) {
            // While the warning is shown the body loses its bottom margin, so the warning sits
            // directly under it.
            val params = bodyView.layoutParams as LinearLayout.LayoutParams
            params.bottomMargin = 0

            affiliateView.text = buildAffiliateWarning()
            affiliateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.captionTextSize)
            affiliateView.show()
        } else {
            affiliateView.gone()
        }
    }

    private fun bindSponsorship(cnt: Content) {
        if (shouldShowSponsorship(cnt)) {
            sponsorshipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.captionTextSize)
            sponsorshipView.text = buildSponsorshipText(cnt)
            sponsorshipView.show()
        } else sponsorshipView.gone()
    }

    /**
     * All three checks must pass: a passing partner id with sponsor Acme but an empty partnership
     * type still hides the line.
     */
    private fun shouldShowSponsorship(cnt: Content): Boolean {
        return hasPartnerId(cnt)
                && !getSponsor(cnt).isNullOrEmpty()
                && !getPartnershipType(cnt).isNullOrEmpty()
    }

    private fun isAffiliate(cnt: Content): Boolean {
        return hasPartnerId(cnt)
                && getPartnershipType(cnt) == "AFFILIATE"
    }

    /**
     * A null partnerId becomes 0 before being passed to isOne.
     */
    private fun hasPartnerId(cnt: Content) = isOne(cnt.partnerId?.toInt() ?: 0)

    private fun buildAffiliateWarning(): Spanned {
        val url = getAffiliateUrl()
        val resources = itemView.resources
        val message = resources.getString(R.string.article_lead_media_affiliate_warning)
        // The span covers the first occurrence of this literal in the localized message, e.g. 0 to
        // 8 for "Tap here for info"; if the message lacks it, indexOf gives -1 and setSpan throws,
        // so every translation must contain it.
        val link = "Tap here"
        val linkPosition = message.indexOf(link)
        return Spannable.Factory.getInstance().newSpannable(message).also {
            it.setSpan(
                    URLSpanBoldAndNoUnderline(url),
                    linkPosition,
                    linkPosition + link.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    private fun buildSponsorshipText(cnt: Content): Spannable {
        // Non-null here because bind calls this only after shouldShowSponsorship has rejected a
        // null or empty sponsor.
        val sponsor = getSponsor(cnt)!!
        val type = getPartnershipType(cnt)
        val url = getKey(cnt)

        val resources = itemView.resources
        // Known types map to localized prefixes; any other type is shown as its raw string, so
        // type PAID with sponsor Acme gives "PAID Acme".
        val prefix = when (type) {
            "AFFILIATE" -> resources.getString(R.string.article_content_factbox_affiliate)
            "ASSOCIATION" -> resources.getString(R.string.article_content_factbox_association_with)
            "SPONSORED" -> resources.getString(R.string.article_content_factbox_sponsored_by)
            "PARTNERSHIP" -> resources.getString(R.string.article_content_factbox_partnership_with)
            "STANDARD" -> resources.getString(R.string.article_content_factbox_advertiser_content)
            else -> type
        }
        return SpannableStringBuilder(prefix).also {
            it.append(" ")
            it.append(sponsor)

            // The sponsor name becomes a bold link only when a URL exists; with a 12-character
            // prefix plus the space, Acme spans indices 13 to 17.
            if (!url.isNullOrEmpty()) {
                val startIndex = it.indexOf(sponsor)
                val endIndex = startIndex + sponsor.length
                it.setSpan(URLSpanBoldAndNoUnderline(url), startIndex, endIndex, 0)
            }
        }
    }

    companion object
}
