package model

/**
 * A video or GIF of a tweet: its length, the encodings it is served in and its aspect ratio
 * (width, then height).
 */
data class VideoInfo(
    val duration_millis: Long,
    val variants: List<Variant>,
    val aspect_ratio: List<Int>
) {
    data class Variant(
        val bit_rate: Long,
        val content_type: String?,
        val url: String?
    )
}
