package extensions

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.RawRes
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback
import tinting.TagOutline
import tinting.TagRange

/**
 * Plays a looping Lottie animation recoloured with the theme: the fills named by TagOutlines and
 * TagRanges take the theme's primary colour, and TagRanges with alternateColor its accent colour.
 */
object LottieTintHelper {

    fun applyTint(
        lottieView: LottieAnimationView,
        @RawRes resId: Int,
        tintPrepareCallback: () -> Pair<List<TagOutline>, List<TagRange>>
    ) {
        lottieView.apply {
            setAnimation(resId)
            repeatMode = LottieDrawable.RESTART
            repeatCount = LottieDrawable.INFINITE
            playAnimation()
        }

        val primary = resolveThemeColor(lottieView.context, android.R.attr.colorPrimary)
        val alternate = resolveThemeColor(lottieView.context, android.R.attr.colorAccent)
        val (outlines, ranges) = tintPrepareCallback()

        // A colour the theme does not define leaves those fills in the animation's own colour.
        primary?.let { color ->
            val callback = LottieValueCallback(color)
            outlines.forEach {
                lottieView.addValueCallback(KeyPath(it.layerName, it.groupName, it.fillName), LottieProperty.COLOR, callback)
            }
        }
        ranges.forEach { tagRange ->
            val color = (if (tagRange.alternateColor) alternate else primary) ?: return@forEach
            val callback = LottieValueCallback(color)
            // The range is inclusive: 2..4 tints "Group 2", "Group 3" and "Group 4".
            tagRange.range.forEach { i ->
                lottieView.addValueCallback(
                    KeyPath(tagRange.layerName, "${tagRange.groupPrefix.trim()} $i", tagRange.fillName),
                    LottieProperty.COLOR,
                    callback
                )
            }
        }
    }

    @ColorInt
    private fun resolveThemeColor(context: Context, @AttrRes attr: Int): Int? {
        val value = TypedValue()
        if (!context.theme.resolveAttribute(attr, value, true)) {
            return null
        }
        return if (value.resourceId != 0) context.getColor(value.resourceId) else value.data
    }
}
