/*
 * Maps each corner style to an eight-entry radius array, filled wholly, in its first four slots,
 * or not at all with the given radius.
 */
package app.corners

/**
 * Available corner types we use in the app.
 */
sealed class CornerType {
    object NoCorners : CornerType()
    object TopCorners : CornerType()
    object AllCorners : CornerType()

    companion object {
        fun getCornerRadii(cornersType: CornerType, radius: Float): FloatArray {
            return when (cornersType) {
                NoCorners -> floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
                // Only the first four entries get the radius, so a radius of 8f yields
                // [8,8,8,8,0,0,0,0].
                TopCorners -> floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
                AllCorners -> floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
            }
        }
    }
}
