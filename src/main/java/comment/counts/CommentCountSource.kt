/*
 * Supplies article comment counts, one at a time or in bulk, through a single in-memory cache
 * keyed by article id. A single request maps the article URL's host to publication ids, then emits
 * the cached count or fetches the count and stores it. A bulk request is answered wholly from the
 * cache when every article id is present. Otherwise one bulk API call covers all container ids and
 * its results are written back, so each path fills the cache for the other.
 */
package comment.counts

import android.net.Uri
import app.common.ExpiringCache
import com.jaltevio.comments.data.remote.VfCommentsApiV4
import com.jaltevio.comments.data.remote.VfCommentsApiV4.Companion.getArticleCommentCount
import com.jaltevio.domain.model.ArticleUi
import comments2.BulkCommentCountResponseItem
import io.reactivex.Observable
import io.reactivex.Single

interface CommentCountSource {
    /**
     * Completes without emitting a value when the URL has no host or its host is not a key in
     * PublicationSites.sites.
     */
    fun fetchCommentCount(articleId: String, articleUrl: String): Observable<Int>
    fun fetchCommentCounts(
        siteInfo: PublicationSites.Info,
        articleUisToContainerIdsMap: Map<String, ArticleUi>,
        articleUrl: String
    ): Single<List<BulkCommentCountResponseItem>>

    class CommentCountRepository(private val commentsApi: VfCommentsApiV4) : CommentCountSource {
        // Keyed by article id, never by container id, so the bulk path has to translate container
        // ids back through the map before it reads or writes.
        private val cache = ExpiringCache<Int>()

        // The cache check runs inside fromCallable, so it happens on each subscription, not when
        // this method is called.
        override fun fetchCommentCounts(
            siteInfo: PublicationSites.Info,
            articleUisToContainerIdsMap: Map<String, ArticleUi>,
            articleUrl: String
        ): Single<List<BulkCommentCountResponseItem>> {
            // Counts come from the cache only when every article's count is already cached
            return Single.fromCallable { isAllCached(articleUisToContainerIdsMap) }
                .flatMap { isAllCached ->
                    if (isAllCached) {
                        // An empty map counts as all cached, so the result is an empty list and no
                        // network call is made.
                        Single.just(buildCachedCounts(articleUisToContainerIdsMap))
                    } else {
                        // One missing id refetches the whole set: with c1→a1 and c2→a2 and only a1
                        // cached, both c1 and c2 are requested again.
                        commentsApi.getBulkCommentsCount(
                            siteInfo.siteId,
                            articleUisToContainerIdsMap.keys.toList()
                        ).flattenAsObservable { bulkCommentCountResponseItems -> bulkCommentCountResponseItems }
                            .map { countResponse ->
                                BulkCommentCountResponseItem(
                                    countResponse.containerId,
                                    countResponse.commentCount
                                )
                            }.toList().doOnSuccess {

                                // Items whose container id is not in the map are still returned,
                                // but they are not cached.
                                it.forEach {
                                    articleUisToContainerIdsMap[it.containerId]?.articleId
                                        ?.let { key -> cache.put(key, it.commentCount) }
                                }
                            }
                    }
                }
        }

        private fun buildCachedCounts(articleUisToContainerIdsMap: Map<String, ArticleUi>): List<BulkCommentCountResponseItem> {
            // A cache read that returns null gives 0 rather than an error, and the list follows
            // the map's iteration order.
            return articleUisToContainerIdsMap.map { item ->
                BulkCommentCountResponseItem(item.key, cache.get(item.value.articleId) ?: 0)
            }
        }

        private fun areAllCached(articleUis: Collection<ArticleUi>): Boolean {
            return articleUis.all { cache.containsKey(it.articleId) }
        }

        private fun isAllCached(articleUisToContainerIdsMap: Map<String, ArticleUi>): Boolean {
            return areAllCached(articleUisToContainerIdsMap.values)
        }

        // Articles on hosts without a known publication have no comment count
        override fun fetchCommentCount(articleId: String, articleUrl: String): Observable<Int> =
            Uri.parse(articleUrl).host
                ?.let { PublicationSites.sites[it] }
                ?.run {
                    (cache.get(articleId)
                        ?.let { Observable.just(it) }
                        ?: commentsApi.getArticleCommentCount(siteId, publicationId, articleId)
                            .doOnSuccess { cache.put(articleId, it) }
                            .toObservable())
                } ?: Observable.empty()

    }
}
