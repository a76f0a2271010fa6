/*
 * Reasons an article load ended: bad URL, a thrown error, or Idle.
 */
package app.article.di2

sealed class ArticleLoadError {
    data class InvalidUrl(val url: String) : ArticleLoadError()

    data class Unknown(val throwable: Throwable) : ArticleLoadError()

    object Idle : ArticleLoadError()

}
