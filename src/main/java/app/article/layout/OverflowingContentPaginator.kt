/*
 * Rewrites a list of article Content items so that an image taller than it is wide is grouped with
 * the paragraphs after it into an OverFlowingContent block, with text beside the image and the
 * rest below. paginate walks the list once as a small state machine. A tall image opens a block
 * and measures the image with its caption and credit. Later paragraphs are wrapped to the column
 * width and stacked until one would pass the image bottom; that paragraph is then split between
 * the column and the overflow. A non-paragraph item before the split, or the end of the list,
 * flushes the pending image and paragraphs as ordinary items.
 */
package app.article.layout

import android.graphics.Paint
import app.article2.ArticleElementType
import app.common.TextUtils2 as TextUtils
import article.TextSizeProvider
import com.jaltevio.article.fragment.TextWrapper
import com.jaltevio.article.fragment.TypefaceProvider
import com.jaltevio.article.fragment.adapter.content.OverFlowingContent
import com.jaltevio.domain.model.Content

class OverflowingContentPaginator(
  private val verticalImageHelper: ArticleMetrics,
  private val textSizeProvider: TextSizeProvider,
  private val fontHelper: TypefaceProvider
) : TypefaceProvider by fontHelper {

  /**
   * Predicts whether adding paragraphLines lines would push the side column past the image block.
   * For example, height 100, 5 lines of 30, spacing extra 6 and margin 8 give 100+150-6+16 = 260,
   * which exceeds an image height of 250.
   */
  private fun exceedsPageHeight(imageHeight: Int, lineHeight: Int, currentHeight: Int, paragraphLines: Int): Boolean {
    return currentHeight + (paragraphLines * lineHeight) - verticalImageHelper.paragraphLineSpacingExtra + verticalImageHelper.paragraphVerticalMargin*2 > imageHeight
  }

  /**
   * Computes the image block height at half the screen width: the image scaled to that width, one
   * paragraph margin, then the caption and credit lines wrapped to the half width less two view
   * margins. For width 1000 and a 600×900 image, the image part is 500*900/600 = 750.
   */
  private fun measureContentHeight(content: Content, overflowingProcessor: TextWrapper, screenWidth: Int, paint: Paint): Int {
    val halfWidth = screenWidth / 2
    val textWidth = halfWidth - (verticalImageHelper.viewMargin * 2)
    val mainTopicLines = overflowingProcessor.wordWrap(content.caption ?: "", textWidth, paint)
    val boomerangLines = overflowingProcessor.wordWrap(content.imageCredit ?: "", textWidth, paint)
    val lineHeight = verticalImageHelper.subtitle2TextSize + verticalImageHelper.subtitle2LineSpacingExtra
    val imageHeight = (halfWidth * (content.imageHeight ?: 1)) / (content.imageWidth ?: 1)
    val boomerangHeight = ((mainTopicLines.size + boomerangLines.size) * lineHeight) + verticalImageHelper.viewMargin*2
    return imageHeight + verticalImageHelper.paragraphVerticalMargin + boomerangHeight
  }

  /**
   * Wrap width for paragraphs beside the image: half the width minus three large margins, so 1000
   * gives 500-48 = 452 with a margin of 16.
   */
  private fun computeColumnOffset(screenWidth: Int): Int {
    return (screenWidth / 2) - verticalImageHelper.largeViewMargin * 3
  }

  /**
   * True for any non-paragraph item while a block is open; such an item ends the block without a
   * split.
   */
  private fun isContinuationContent(isProcessingVerticalImage: Boolean, content: Content): Boolean {
    return isProcessingVerticalImage && !ArticleElementType.PARAGRAPH.matchesType(content.type)
  }

  // An image taller than it is wide starts a block of text laid out beside it.
  private fun isOversizedImage(isProcessingVerticalImage: Boolean, content: Content): Boolean {
    return !isProcessingVerticalImage && ArticleElementType.IMAGE.matchesType(content.type)
      && (content.imageHeight ?: 0) > (content.imageWidth ?: 0)
  }

  private fun isParagraphAfterImage(isProcessingVerticalImage: Boolean, content: Content): Boolean {
    return isProcessingVerticalImage && ArticleElementType.PARAGRAPH.matchesType(content.type)
  }

  fun paginate(contents: List<Content>): List<Content> {
    val newAllocatedContent = ArrayList<Content>()
    var currentOverflowingContent = OverFlowingContent.Builder()
    var overFlowingParagraph = ArrayList<Content>()
    var currentParagraphPositionInOverflow = 0
    var isProcessingVerticalImage = false
    var currentHeight = 0
    // Height of one body line in pixels; the same value drives both the fit test and the per-line
    // split.
    var lineHeight = TextUtils.spToPx(textSizeProvider.paragraphTextSize).toInt() + verticalImageHelper.paragraphLineSpacingExtra
    var imageContentHeight = 0

    // Uses the paragraph text size, body typeface and letter spacing, so that wrapping here
    // follows those text settings.
    val bodyPaint = Paint().apply {
      textSize = TextUtils.spToPx(textSizeProvider.paragraphTextSize)
      typeface = getBodyTypeface()
      letterSpacing = verticalImageHelper.body1LetterSpacing
    }
    val boomerangPaint = Paint().apply {
      textSize = verticalImageHelper.subtitle2TextSize.toFloat()
      typeface = getHeadingTypeface()
    }

    val textWrapper = TextWrapper()

    for (origContent in contents) {
      val content = Content(origContent)
      when {
        isOversizedImage(isProcessingVerticalImage, content) -> {
          isProcessingVerticalImage = true
          currentOverflowingContent.image = content
          // Both the column offset and the block height start from the screen edge less the left
          // content margin taken on both sides.
          currentParagraphPositionInOverflow = computeColumnOffset(verticalImageHelper.screenRightEdge - (verticalImageHelper.articleContentMarginLeft * 2))
          imageContentHeight = measureContentHeight(content, textWrapper, verticalImageHelper.screenRightEdge - (verticalImageHelper.articleContentMarginLeft * 2), boomerangPaint)
        }
        isParagraphAfterImage(isProcessingVerticalImage, content) -> {
          val lines = textWrapper.wordWrap(content.text ?: "", currentParagraphPositionInOverflow, bodyPaint)
          // A paragraph that fits stays whole beside the image; the first one that does not fit
          // closes the block.
          if (exceedsPageHeight(imageContentHeight, lineHeight, currentHeight, lines.size)) {
            // Lines that reach past the image go to the overflow part, the rest stay beside it.
            var splitParagraph = Pair(StringBuilder(), StringBuilder())
            lines.forEachIndexed { index, line ->
              splitParagraph = Pair(
                splitParagraph.first.apply {
                  val lineAddition = currentHeight + (index + 1) * lineHeight - verticalImageHelper.paragraphLineSpacingExtra
                  if (lineAddition > (verticalImageHelper.viewMargin + imageContentHeight)) {
                    splitParagraph.second.append(" $line")
                  } else {
                    append(" $line")
                  }
                },
                splitParagraph.second
              )
            }
            val nested = Content(
              content,
              splitParagraph.first.toString()
            )
            // A paragraph that starts below the image adds nothing to the side column.
            if (splitParagraph.first.isNotEmpty()) {
              overFlowingParagraph.add(nested)
            }
            val remainingContent = Content(
              content,
              splitParagraph.second.toString()
            )
            // Emits the finished block and resets state, so the next tall image starts a fresh
            // block.
            currentOverflowingContent.paragraphs = overFlowingParagraph
            currentOverflowingContent.overFlowParagraph = remainingContent
            newAllocatedContent.add(currentOverflowingContent.build())
            overFlowingParagraph = ArrayList()
            currentOverflowingContent = OverFlowingContent.Builder()
            isProcessingVerticalImage = false
            currentHeight = 0
          } else {
            overFlowingParagraph.add(content)
            // Advances the column by the whole paragraph plus a vertical margin above and below
            // it.
            currentHeight += (lines.size * lineHeight) + (verticalImageHelper.paragraphVerticalMargin *2)
          }
        }
        isContinuationContent(isProcessingVerticalImage, content) -> {
          // Flushes the open block as plain items in order: the image, then the side paragraphs,
          // then the interrupting item.
          newAllocatedContent.add(currentOverflowingContent.image)
          overFlowingParagraph.forEach { newAllocatedContent.add(it) }
          currentOverflowingContent = OverFlowingContent.Builder()
          newAllocatedContent.add(content)
          overFlowingParagraph = ArrayList()
          isProcessingVerticalImage = false
          currentHeight = 0
          imageContentHeight = 0
          currentParagraphPositionInOverflow = 0
        }
        else -> {
          // Items outside a block, including images that are not taller than wide, pass through
          // unchanged.
          newAllocatedContent.add(content)
        }
      }
    }
    // A block still open at the end is flushed as plain items; the pending image having a
    // non-empty source marks it as open.
    if (!(currentOverflowingContent.image.imageSrc.isNullOrEmpty())) {
      newAllocatedContent.add(currentOverflowingContent.image)
      overFlowingParagraph.forEach { newAllocatedContent.add(it) }
    }
    return newAllocatedContent
  }

}
