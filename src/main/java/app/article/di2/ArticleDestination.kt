/*
 * Closed hierarchy of singleton destinations in two groups, page parts and article routes, so a
 * when over them can be exhaustive.
 */
package app.article.di2

sealed class ArticleDestination {

    sealed class PageDestination : ArticleDestination() {
        object PageHeader : PageDestination()
        object PageFooter : PageDestination()
    }

    sealed class ArticleRoute : ArticleDestination() {
        object CommentsRoute : ArticleRoute()
        object GalleryRoute : ArticleRoute()
        object RelatedRoute : ArticleRoute()
    }
}
