/*
 * Picks, for each image ratio, the crop whose width fits a base screen width or a width scaled
 * down for teaser spans. Selection sorts crops widest first and takes the first one narrower than
 * the target. If none is narrower, it takes the narrowest. Each lazy property computes its crop
 * once, on first read, and falls back to a fixed crop if the ratio's list is empty.
 */
package app.image.crop

import android.content.Context
import app.core.DeviceLayout
import app.flavor.FlavorConfig
import app.util.context.getWindowBounds
import java.util.Comparator
import kotlin.math.max
import kotlin.math.min

/**
 * Chooses image crops that suit the device's screen width. Each crop is picked lazily and only once.
 */
class ImageCropConfig(
    context: Context,
    flavorConfig: FlavorConfig,
    deviceConfig: DeviceLayout
) {
    companion object CropCalculator {

        private fun measureBaseWidth(context: Context, deviceConfig: DeviceLayout): Int =
            context.getWindowBounds().let {
                if (deviceConfig.isTablet) {
                    // The longer of right and bottom is used on tablets and the shorter elsewhere.
                    // On phones this makes the result the same in either rotation.
                    max(it.right, it.bottom)
                } else {
                    min(it.right, it.bottom)
                }
            }

        private fun pickCrop(availableCrops: List<Crop>, baseWidth: Int) =
            when {
                availableCrops.isEmpty() -> null
                else -> {
                    val sortedList = availableCrops.sortedWith(CropSizeComparator())
                    sortedList[findCropIndex(sortedList, baseWidth)]
                }
            }

        /**
         * Walks the crops from the widest down and returns the index of the first crop narrower
         * than the base width, defaulting to the last (narrowest) crop if there is none.
         */
        private fun findCropIndex(availableCrops: List<Crop>, baseWidth: Int): Int {
            var index = 0
            while (index < availableCrops.size) {
                // Example with sorted widths 810, 650, 508. A base of 700 fails at 810 and breaks
                // at 650, so it returns index 1. A base of 400 reaches index 2, where takeIf stops
                // the loop at the last index.
                if (baseWidth > availableCrops[index].width!!) {
                    break
                }
                index = ((index + 1).takeIf { it < availableCrops.size }) ?: break
            }
            return index
        }

        fun selectCrop(imageRatio: CropRatio, baseWidth: Int) =
            pickCrop(availableCrops = imageRatio.availableCrops, baseWidth = baseWidth)

        class CropSizeComparator : Comparator<Crop> {

            override fun compare(first: Crop, second: Crop): Int =
                compareValues(second.width, first.width)
        }
    }

    private val baseWidth = CropCalculator.measureBaseWidth(context, deviceConfig)
    /**
     * Both divisions are integer divisions. For example, 6 spans with a large-teaser span of 3
     * gives a divisor of 2, so a base of 1080 becomes 540.
     */
    private val scaledWidthB = baseWidth.div(flavorConfig.getTeaserListSpans().spanCount.div(flavorConfig.getTeaserListSpans().spanSizeLargeTeaser))
    private val scaledWidthC = baseWidth.div(flavorConfig.getTeaserListSpans().spanCount.div(flavorConfig.getTeaserListSpans().spanSizeSmallTeaser))

    val defaultCrop: Crop = Crop.S52
    val scaledHeightCrop by lazy {
        CropCalculator.selectCrop(CropRatio.SCALED_HEIGHT, baseWidth = baseWidth)
            ?: Crop.S510b
    }
    val crop3x2Wide by lazy {
        CropCalculator.selectCrop(CropRatio.RATIO_3_2, baseWidth = baseWidth)
            ?: Crop.S508
    }
    private val crop16x9B by lazy {
        CropCalculator.selectCrop(CropRatio.RATIO_16_9, baseWidth = scaledWidthB)
            ?: Crop.R500
    }
    private val crop16x9C by lazy {
        CropCalculator.selectCrop(CropRatio.RATIO_16_9, baseWidth = scaledWidthC)
            ?: Crop.R500
    }
    val crop3x2ScaledB by lazy {
        CropCalculator.selectCrop(CropRatio.RATIO_3_2, baseWidth = scaledWidthB)
            ?: Crop.S508
    }
    val crop3x2C by lazy {
        CropCalculator.selectCrop(CropRatio.RATIO_3_2, baseWidth = scaledWidthC)
            ?: Crop.S508
    }
}
