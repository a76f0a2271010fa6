package tinting

/**
 * One fill of a Lottie animation to tint, named by its key path: layer, group ("**" for any) and
 * fill.
 */
data class TagOutline(
    val layerName: String,
    val groupName: String,
    val fillName: String
)
