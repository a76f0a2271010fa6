package app.article2

internal class MediaTypes {

    companion object {

        // Known media types map to themselves, anything else to an empty string.
        fun normalizeMediaType(originalMediaType: String?): String {
            // Null input also yields the empty string.
            var normalizedMediaType = ""
            originalMediaType?.let {
                // Matching is case-sensitive, so "Video" normalizes to an empty string.
                when (originalMediaType) {
                    "video" -> normalizedMediaType = "video"
                    "image" -> normalizedMediaType = "image"
                    "gallery" -> normalizedMediaType = "gallery"
                }
            }
            return normalizedMediaType
        }
    }
}
