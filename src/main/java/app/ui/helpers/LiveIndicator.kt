/*
 * Builds the pulsing live marker: a solid circle drawable and a looping animator that fades a
 * drawable's alpha in and out. The two are separate, so a caller passes the dot from createDot
 * into createBlinkAnimator, then starts the animator itself and cancels it when the marker goes
 * away.
 */
package app.ui.helpers

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import androidx.core.content.ContextCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.jaltevio.ayrshirelive.R.color as AppColors
import com.jaltevio.ayrshirelive.R.dimen as Dimens

object LiveIndicator {

    private val interpolator by lazy { FastOutSlowInInterpolator() }

    fun createDot(ctx: Context): Drawable =
        ShapeDrawable(OvalShape()).apply {
            paint.color = ContextCompat.getColor(ctx, AppColors.colorLiveBreaking)
            // The same pixel size is used for both width and height, so the oval draws as a
            // circle.
            with(ctx.resources.getDimensionPixelSize(Dimens.liveCircleSize)) {
                intrinsicWidth = this
                intrinsicHeight = this
            }
        }

    fun createBlinkAnimator(target: Drawable?): ObjectAnimator =
        ObjectAnimator.ofPropertyValuesHolder(target, PropertyValuesHolder.ofInt("alpha", 0, 255)).apply {
            setTarget(target)
            // Each fade takes 500 ms and REVERSE plays it back the other way, so one off-on-off
            // blink lasts 1000 ms. INFINITE keeps it going until it is cancelled.
            duration = 500
            repeatMode = ValueAnimator.REVERSE
            setInterpolator(this@LiveIndicator.interpolator)
            repeatCount = ObjectAnimator.INFINITE
        }
}
