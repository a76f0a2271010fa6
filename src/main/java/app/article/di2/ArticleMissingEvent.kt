package app.article.di2

/**
 * Logged when a link points at a gallery page, which has no article to open.
 */
class ArticleMissingEvent : Exception("The link points at a gallery, not at an article")
