/*
 * Guesses a placeholder's pixel size when no measured view width exists, returning it as a [width,
 * height] array. DefaultSizeEstimator ignores the image dimensions and returns the large-logo
 * size. WindowSizeEstimator takes the window width minus the horizontal margins and scales the
 * height by the image's aspect ratio. It falls back to the default whenever either image dimension
 * is not positive.
 */
package placeholder

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager
import ui.R.dimen as Dimens

interface SizeEstimator {

    fun estimateSize(context: Context, imageWidth: Int, imageHeight: Int): IntArray

    open class DefaultSizeEstimator : SizeEstimator {
        override fun estimateSize(context: Context, imageWidth: Int, imageHeight: Int): IntArray {
            return intArrayOf(
                context.resources.getDimensionPixelSize(Dimens.placeholder_logo_large_width),
                context.resources.getDimensionPixelSize(Dimens.placeholder_logo_large_height)
            )
        }

    }

    class WindowSizeEstimator : DefaultSizeEstimator() {
        override fun estimateSize(context: Context, imageWidth: Int, imageHeight: Int): IntArray {
            return if (imageWidth > 0 && imageHeight > 0) {
                val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                // On API 30 and later the width of the current window bounds is used; older
                // versions use the default display's metrics.
                val safeWindowWidth = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    wm.currentWindowMetrics.bounds.width()
                } else {
                    @Suppress("DEPRECATION")
                    val outMetrics = DisplayMetrics()
                    @Suppress("DEPRECATION")
                    wm.defaultDisplay.getMetrics(outMetrics)
                    @Suppress("UNUSED_VARIABLE")
                    val safeWindow = Rect(0, 0, outMetrics.widthPixels, outMetrics.heightPixels)
                    outMetrics.widthPixels
                }

                // Window width minus the large margin on both sides and the article content margins
                val edgeMarginDwp = Dimens.viewMarginLarge
                val width = safeWindowWidth -
                        context.resources.getDimensionPixelSize(edgeMarginDwp) -
                        context.resources.getDimensionPixelSize(edgeMarginDwp) -
                        context.resources.getDimensionPixelSize(Dimens.article_detail_content_margin_left) -
                        context.resources.getDimensionPixelSize(Dimens.article_detail_content_margin_right)

                // Example: if the margins leave a width of 1000, an 800x600 image gives a height
                // of 1000*600/800 = 750.
                val height = width * imageHeight / imageWidth
                intArrayOf(width, height)
            } else {
                // Falls back to the fixed large-logo size.
                super.estimateSize(context, imageWidth, imageHeight)
            }
        }
    }
}
