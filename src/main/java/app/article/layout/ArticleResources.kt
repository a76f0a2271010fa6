/*
 * Supplies article layout measurements to ArticleMetrics callers by reading dimension resources
 * from the given Context, plus the window's right edge. Each getter reads its value again on every
 * call, with no caching.
 */
package app.article.layout

import android.content.Context
import android.util.TypedValue
import app.resources.R.dimen as DimenRes
import app.util.context.getWindowBounds

class ArticleResources(
  private val context: Context
) : ArticleMetrics {

  /**
   * getDimensionPixelSize converts each dimension for the current display density and rounds it to
   * whole pixels.
   */
  override fun getSubtitle2TextSize(): Int = context.resources.getDimensionPixelSize(DimenRes.textSizeSubtitle2)

  override fun getViewMargin(): Int = context.resources.getDimensionPixelSize(DimenRes.viewMargin)

  override fun getParagraphLineSpacingExtra(): Int = context.resources.getDimensionPixelSize(DimenRes.lineSpacingExtraParagraph)

  override fun getParagraphVerticalMargin(): Int = context.resources.getDimensionPixelSize(DimenRes.paragraphVerticalMargin)

  override fun getLargeViewMargin(): Int = context.resources.getDimensionPixelSize(DimenRes.viewMarginLarge)

  override fun getSubtitle2LineSpacingExtra(): Int = context.resources.getDimensionPixelSize(DimenRes.lineSpacingExtraSubtitle2)

  /**
   * Reads the resolved value's float field directly, so unlike the pixel getters this value is not
   * converted to pixels.
   */
  override fun getBody1LetterSpacing(): Float = TypedValue().run {
    context.resources.getValue(DimenRes.letterSpacingBody1, this, true)
    float
  }

  override fun getArticleContentMarginLeft(): Int = context.resources.getDimensionPixelSize(DimenRes.article_detail_content_margin_left)

  /**
   * Right edge in pixels of the bounds from getWindowBounds, which callers reduce by content
   * margins to get a usable width.
   */
  override fun getScreenRightEdge(): Int = context.getWindowBounds().right
}
