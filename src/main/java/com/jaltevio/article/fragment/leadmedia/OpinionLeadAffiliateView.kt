/*
 * Opinion variant of the lead media view. It inflates the shared lead media layout, then restyles
 * it for opinion pieces: a black flag on an opinion shape, on-primary-surface text appearances, a
 * visible opinion background and a lead image pinned to both parent edges. Its applyColorway
 * colors the affiliate strip and links from the theme and the opinion color, with link handling
 * from localLinkMovementMethod.
 */
package com.jaltevio.article.fragment.leadmedia

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.widget.TextViewCompat
import colors.color
import colors.getColorFromStyleAttribute
import colorway.ColorwayWidgetPainter
import resources.R.color as ColorRes
import app.resources.R.attr as ColorRes2
import resources.R.drawable as DrawableRes
import app.resources.R.layout as LayoutRes2
import app.resources.R.style as StyleRes2
import app.resources.ViewIds
import app.article.text.FlavorLinkMovementMethod

class OpinionLeadAffiliateView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LeadMediaImageHiltBase(context, attrs, defStyleAttr) {

    /**
     * Must be assigned before applyColorway runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var localLinkMovementMethod: FlavorLinkMovementMethod

    /**
     * Declared before the init block, so it is already set when the block inflates it.
     */
    override val layout: Int = LayoutRes2.article_detail_lead_media

    init {
        // Inflation and init() come before applyLeadMediaStyles, which looks up and re-constrains
        // children of the inflated layout.
        LayoutInflater.from(context).inflate(layout, this, true)
        init()
        applyLeadMediaStyles()
    }


    private fun applyLeadMediaStyles() {
        flagTextView.setBackgroundResource(DrawableRes.shape_opinion)
        flagTextView.setTextColor(Color.BLACK)
        TextViewCompat.setTextAppearance(
            headingTextView,
            StyleRes2.Text_H5_OnPrimarySurface
        )
        findViewById<View>(ViewIds.article_lead_media_opinion_background).visibility =
            View.VISIBLE

        // stretch the lead image across the full width of the parent
        val constraintSet = ConstraintSet()
        // Cloning first copies the existing constraints of every child, so only the image's start
        // and end change when applyTo writes the set back.
        constraintSet.clone(this)
        val viewId: Int = ViewIds.article_lead_media_image_view
        constraintSet.connect(
            viewId,
            ConstraintSet.START,
            ConstraintSet.PARENT_ID,
            ConstraintSet.START,
            0
        )
        constraintSet.connect(
            viewId,
            ConstraintSet.END,
            ConstraintSet.PARENT_ID,
            ConstraintSet.END,
            0
        )
        constraintSet.applyTo(this)

        TextViewCompat.setTextAppearance(
            leadTextTextView,
            StyleRes2.Text_Subtitle1_OnPrimarySurface
        )
    }

    @StyleRes
    override fun getTagButtonStyle(colorwayWidgetPainter: ColorwayWidgetPainter): Int {
        // Opinion views always use opinionTagButtonStyle, whatever the colorway.
        return ColorRes2.opinionTagButtonStyle
    }

    override fun isTagAllCaps(): Boolean = true

    override fun applyColorway(colorwayWidgetPainter: ColorwayWidgetPainter) {
        // Colors come from the theme attribute and the opinion color resource, whatever painter is
        // passed in.
        vArticleLeadAffiliate.setBackgroundColor(context.getColorFromStyleAttribute(ColorRes2.colorOnPrimarySurface))
        TextViewCompat.setTextAppearance(lblArticleLeadAffiliate, StyleRes2.Text_Caption_OnPrimarySurface)
        val spannable = buildAffiliateWarning()
        lblArticleLeadAffiliate.movementMethod = localLinkMovementMethod
        lblArticleLeadAffiliate.setLinkTextColor(context.color(ColorRes.colorOpinion))
        lblArticleLeadAffiliate.text = spannable
    }
}
