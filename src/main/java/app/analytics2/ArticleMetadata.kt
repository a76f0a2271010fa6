/*
 * Exposes an article's identifiers, title, section and premium or sponsored flags as read-only
 * values.
 */
package app.analytics2

/**
 * Article-specific metadata for analytics.
 */
interface ArticleMetadata {
    val articleId: String
    val articleUrl: String
    val articleTitle: String
    val isPremium: Boolean
    val sectionName: String
    val isSponsored: Boolean
}
