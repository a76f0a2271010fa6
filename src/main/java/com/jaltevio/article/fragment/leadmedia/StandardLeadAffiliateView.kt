/*
 * Standard variant of the lead media view on the video base: it inflates the layout the base
 * provides and runs init(), with no extra restyling. Tag buttons always use
 * standardTagButtonStyle. applyColorway colors the affiliate strip with the secondary text color,
 * gives it the caption style and primary-variant links, and attaches localLinkMovementMethod,
 * whatever painter is passed in.
 */
package com.jaltevio.article.fragment.leadmedia

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.AttrRes
import androidx.core.widget.TextViewCompat
import colors.color
import colorway.ColorwayWidgetPainter
import resources.R.color as ColorRes
import app.resources.R.attr as ColorRes2
import app.resources.R.style as StyleRes2
import app.article.text.FlavorLinkMovementMethod

class StandardLeadAffiliateView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LeadMediaVideoHiltBase(context, attrs, defStyleAttr) {

    /**
     * Must be assigned before applyColorway runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var localLinkMovementMethod: FlavorLinkMovementMethod

    init {
        // layout is not overridden here, unlike in the opinion view, so the base class's value is
        // what gets inflated.
        LayoutInflater.from(context).inflate(layout, this, true)
        init()
    }

    @AttrRes
    override fun getTagButtonStyle(colorwayWidgetPainter: ColorwayWidgetPainter): Int {
        return ColorRes2.standardTagButtonStyle
    }

    override fun isTagAllCaps(): Boolean = true

    override fun applyColorway(colorwayWidgetPainter: ColorwayWidgetPainter) {
        vArticleLeadAffiliate.setBackgroundColor(context.color(ColorRes.textColorSecondary))
        TextViewCompat.setTextAppearance(lblArticleLeadAffiliate, StyleRes2.Text_Caption)
        val spannable = buildAffiliateWarning()
        lblArticleLeadAffiliate.movementMethod = localLinkMovementMethod
        lblArticleLeadAffiliate.setLinkTextColor(context.color(ColorRes.colorPrimaryVariant))
        lblArticleLeadAffiliate.text = spannable
    }
}
