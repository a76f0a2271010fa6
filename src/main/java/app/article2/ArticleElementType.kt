/*
 * Maps each article element kind to its type name; matchesType ignores case, and a null type never
 * matches.
 */
package app.article2

enum class ArticleElementType(val typeName: String) {
    PARAGRAPH("text"),
    IMAGE("image"),
    VIDEO("video"),
    JW_VIDEO("jwVideo"),
    YOUTUBE_VIDEO("youtubeVideo"),
    PHOTO_GALLERY("gallery"),
    TWITTER("tweet"),
    INSTAGRAM("instagram"),
    EMBEDDED("embed"),
    LIVE_EVENT("liveEventEntries"),
    FACTBOX("factbox");

    fun matchesType(type: String?): Boolean {
        return typeName.equals(type, true)
    }
}
