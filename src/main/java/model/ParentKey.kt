package model

/**
 * A photo, video or GIF attached to a tweet, with the link that stands for it in the text.
 */
data class ParentKey(
    val display_url: String?,
    val expanded_url: String?,
    val url: String?,
    val start_index: Int,
    val end_index: Int,
    val id: Long,
    val id_str: String?,
    val media_url: String?,
    val media_url_https: String?,
    val sizes: Sizes,
    val source_status_id: Long,
    val source_status_id_str: String?,
    val type: String?,
    val video_info: VideoInfo?,
    val ext_alt_text: String?
) {
    /**
     * The media's size in pixels at one size; resize is "fit" or "crop".
     */
    data class Size(
        val w: Int,
        val h: Int,
        val resize: String?
    )

    data class Sizes(
        val thumb: Size,
        val small: Size,
        val medium: Size,
        val large: Size
    )
}
