package playback

/**
 * Tells whether a media id can be looked up in the podcast catalogue: a non-blank id without
 * surrounding whitespace.
 */
object PlaybackMatcher {

    fun matches(mediaId: String?): Boolean =
        mediaId != null && mediaId.isNotBlank() && mediaId == mediaId.trim()
}
