package tinting

/**
 * Fills of numbered groups of one Lottie layer to tint: the groups groupPrefix + " " + index for
 * every index in range (inclusive). alternateColor picks the second tint colour.
 */
data class TagRange(
    val layerName: String,
    val groupPrefix: String,
    val fillName: String,
    val range: IntRange,
    val alternateColor: Boolean = false
)
