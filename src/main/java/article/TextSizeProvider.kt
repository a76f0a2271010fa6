/*
 * Text sizes and a line count for article text to use.
 */
package article

interface TextSizeProvider {
    val h5TextSize: Float
    val subtitle1TextSize: Float
    val paragraphTextSize: Float
    val captionTextSize: Float
    val maxLines: Int
}
