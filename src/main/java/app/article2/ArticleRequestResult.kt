/*
 * Pairs a requested article id with the ArticleUi loaded for it.
 */
package app.article2

import com.jaltevio.domain.model.ArticleUi

data class ArticleRequestResult(public val requestedArticleId: String, public val articleUi: ArticleUi)
