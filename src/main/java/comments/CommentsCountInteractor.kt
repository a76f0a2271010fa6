package comments

import com.jaltevio.domain.model.ArticleUi
import comment.counts.CommentCountSource
import comment.counts.PublicationSites
import io.reactivex.Single

/**
 * Fills in the comment counts of a list of teasers with one bulk request to the comments service
 * of the publication that the host names.
 */
class CommentsCountInteractor(private val commentCountSource: CommentCountSource) {

    /**
     * Returns the same articles with commentCount set from the response. A host without a known
     * publication, or an empty list, returns the articles unchanged without a request.
     */
    fun getCommentsCounts(articleUis: List<ArticleUi>, host: String?): Single<List<ArticleUi>> {
        val siteInfo = host?.let { PublicationSites.sites[it] }
        if (siteInfo == null || articleUis.isEmpty()) {
            return Single.just(articleUis)
        }
        // The container id of an article is "<publicationId>-prod-<articleId>".
        val articlesByContainerId = articleUis.associateBy { "${siteInfo.publicationId}-prod-${it.articleId}" }
        return commentCountSource
            .fetchCommentCounts(siteInfo, articlesByContainerId, articleUis[0].url.orEmpty())
            .map { counts ->
                counts.forEach { articlesByContainerId[it.containerId]?.commentCount = it.commentCount }
                articleUis
            }
    }
}
