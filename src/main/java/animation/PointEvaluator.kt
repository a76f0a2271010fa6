/*
 * Interpolates between two PathPoint values for an Android value animator, choosing the curve from
 * the end point's action, so each segment's shape and control points are carried by its
 * destination point.
 */
package animation

import android.animation.TypeEvaluator

class PointEvaluator : TypeEvaluator<PathPoint> {
    // Action 1 moves along a straight line, action 2 along a cubic Bézier curve; any other action jumps to the end point.
    override fun evaluate(t: Float, startValue: PathPoint, endValue: PathPoint): PathPoint = when(endValue.action) {
        1 -> {
            val x = startValue.x + t * (endValue.x - startValue.x)
            val y = startValue.y + t * (endValue.y - startValue.y)
            PathPoint.create(x, y)
        }
        2 -> {
            val oneMinusT = 1 - t
            // The cubic Bézier weights (1-t)^3, 3(1-t)^2t, 3(1-t)t^2 and t^3 always sum to one; at
            // t=0.5 they are 1/8, 3/8, 3/8 and 1/8.
            val x =  oneMinusT * oneMinusT * oneMinusT * startValue.x +
                    3 * oneMinusT * oneMinusT * t * endValue.control1X +
                    3 * oneMinusT * t * t * endValue.control2X +
                    t * t * t * endValue.x
            val y = oneMinusT * oneMinusT * oneMinusT * startValue.y +
                    3 * oneMinusT * oneMinusT * t * endValue.control1Y +
                    3 * oneMinusT * t * t * endValue.control2Y +
                    t * t * t * endValue.y
            PathPoint.create(x, y)
        }
        else -> PathPoint.create(endValue.x, endValue.y)
    }
}
