/*
 * Sealed article kinds, each holding a type string, such as Article.
 */
package app.article2

sealed class ArticleKind(val type: String) {

    object Article: ArticleKind("article")
    companion object
}
