/*
 * Builds solid-colour GradientDrawable placeholders sized like the image they stand in for.
 * DefaultPlaceholderFactory reads the width its ViewWidthProvider holds for a view id. bindView
 * feeds that provider by handing it the view to watch. When the width or an image dimension is not
 * positive, sizing falls back to the given SizeEstimator. Logo placeholders skip all of this and
 * use the fixed large-logo dimensions with no rounded corners.
 */
package placeholder

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.corners.CornerType
import ui.R.color as Attrs
import ui.R.dimen as Dimens

interface PlaceholderFactory {

    fun createViewPlaceholder(
        context: Context,
        viewId: String,
        imageWidth: Int,
        imageHeight: Int,
        placeholderSizeEstimator: SizeEstimator,
        @ColorRes placeholderColorRes: Int,
        cornersType: CornerType,
        cornersRadius: Float
    ): Drawable

    fun createLogoPlaceholder(res: Resources, theme: Resources.Theme): Drawable

    fun bindView(viewId: String, view: View)

    class DefaultPlaceholderFactory(private val viewWidthProvider: ViewWidthProvider) : PlaceholderFactory {
        override fun createViewPlaceholder(
            context: Context,
            viewId: String,
            imageWidth: Int,
            imageHeight: Int,
            placeholderSizeEstimator: SizeEstimator,
            @ColorRes placeholderColorRes: Int,
            cornersType: CornerType,
            cornersRadius: Float
        ): Drawable {
            // Turns the colour resource id into the colour value the drawable needs.
            val placeholderColor = ContextCompat.getColor(context, placeholderColorRes)

            val resources = context.resources
            // A zero or negative width sends sizing to the estimator in computeImageSize.
            val viewWidth = viewWidthProvider.getViewWidth(resources, viewId)
            val imageSize =
                computeImageSize(

                    context, viewWidth, imageWidth, imageHeight, placeholderSizeEstimator
                )
            // Index 0 of imageSize is the width and index 1 is the height.
            return createGradientDrawable(
                placeholderColor, imageSize[0], imageSize[1], cornersType, cornersRadius
            )
        }

        override fun createLogoPlaceholder(res: Resources, theme: Resources.Theme): Drawable {
            // The colour is resolved against the given theme, so it follows the current theme.
            val placeholderColor = ResourcesCompat.getColor(res, Attrs.colorSurfaceVariant, theme)
            val width = res.getDimensionPixelSize(Dimens.placeholder_logo_large_width)
            val height = res.getDimensionPixelSize(Dimens.placeholder_logo_large_height)
            return createGradientDrawable(
                placeholderColor, width, height, CornerType.NoCorners, 0.0f
            )
        }

        // Scales the known view width by the image aspect ratio, otherwise asks the estimator
        private fun computeImageSize(
            context: Context,
            viewWidth: Int,
            imageWidth: Int,
            imageHeight: Int,
            placeholderSizeEstimator: SizeEstimator
        ): IntArray {
            val imageSize: IntArray
            // Example: view width 1080 and image 1600x900 give height 1080*900/1600 = 607, because
            // integer division drops the .5. Multiplying before dividing keeps the ratio's
            // precision.
            if (imageWidth > 0 && imageHeight > 0 && viewWidth > 0) {
                imageSize = IntArray(2)
                imageSize[0] = viewWidth
                imageSize[1] = imageSize[0] * imageHeight / imageWidth
            } else {
                // Reached when any of the three values is zero or negative.
                imageSize = placeholderSizeEstimator.estimateSize(context, imageWidth, imageHeight)
            }
            return imageSize
        }

        private fun createGradientDrawable(
            placeholderColor: Int,
            width: Int,
            height: Int,
            cornersType: CornerType,
            radius: Float
        ): Drawable {
            val placeholder = GradientDrawable()
            placeholder.setColor(placeholderColor)
            placeholder.setSize(width, height)
            // CornerType decides which corners get the radius.
            placeholder.cornerRadii = CornerType.getCornerRadii(cornersType, radius)
            return placeholder
        }

        override fun bindView(viewId: String, view: View) {
            // Records the view's width under viewId for later getViewWidth calls.
            viewWidthProvider.watchView(viewId, view)
        }
    }
}
