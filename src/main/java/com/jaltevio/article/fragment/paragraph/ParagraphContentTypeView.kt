/*
 * Text view for article paragraphs: the init block fixes padding, text appearance, line spacing
 * and the text and link colours once, at construction. bindText then applies the reader's chosen
 * size in sp and sets the text as formatted by ArticleTextFormatter, using the provider's line
 * limit and a small gap dimension.
 */
package com.jaltevio.article.fragment.paragraph

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.core.widget.TextViewCompat
import app.article.text.ArticleTextFormatter
import app.resources.R.attr as ColorRes
import app.resources.R.dimen as DimenRes
import app.resources.R.style as StyleRes
import article.TextSizeProvider
import com.google.android.material.textview.MaterialTextView
import theming.ContextColors.resolveColor

class ParagraphContentTypeView(
    context: Context,
    attrs: AttributeSet? = null
) : MaterialTextView(context, attrs) {

  init {
    val horizontalPadding = resources.getDimensionPixelSize(DimenRes.viewMarginLarge)
    val verticalPadding = resources.getDimensionPixelSize(DimenRes.paragraphVerticalMargin)
    setPaddingRelative(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
    // The text appearance is applied before the colour calls below, so the explicit secondary and
    // link colours replace any colours the style sets.
    TextViewCompat.setTextAppearance(this, StyleRes.TextAppearance_Body1_Paragraph)
    val lineSpacingExtra = resources.getDimensionPixelSize(DimenRes.lineSpacingExtraParagraph)
    // An added amount of 0 with multiplier 1 would be normal spacing, so this adds only the fixed
    // extra pixels to each line.
    setLineSpacing(lineSpacingExtra.toFloat(), 1f)
    setTextColor(resolveColor(context, android.R.attr.textColorSecondary))
    setLinkTextColor(resolveColor(context, ColorRes.colorway))
  }

  fun bindText(text: String?, textSizeProvider: TextSizeProvider) {
    // Null text returns early and leaves the previous text and size unchanged.
    if (text == null) {
      return
    }
    val maxLines = textSizeProvider.maxLines
    val gapSmall = resources.getDimensionPixelSize(DimenRes.trinity_mirror_gap_small)
    setTextSize(
        TypedValue.COMPLEX_UNIT_SP,
        textSizeProvider.paragraphTextSize
    )
    setText(ArticleTextFormatter.formatText(text, maxLines, gapSmall))
  }
}
