package animation

/**
 * One point of an animated path, as [PointEvaluator] reads it. [action] tells how the segment that
 * ends at this point is travelled: 1 along a straight line, 2 along a cubic Bézier curve through
 * the control points, any other value by a jump to the point.
 */
class PathPoint(
    val x: Float,
    val y: Float,
    val control1X: Float = 0f,
    val control1Y: Float = 0f,
    val control2X: Float = 0f,
    val control2Y: Float = 0f,
    val action: Int = 0
) {
    companion object {
        /** A point reached by a jump (action 0), with no control points. */
        @JvmStatic
        fun create(x: Float, y: Float): PathPoint = PathPoint(x, y)
    }
}
