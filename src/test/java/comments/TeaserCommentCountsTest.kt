/*
 * A Robolectric test of CommentsCountInteractor over the repository that CommentsApiFactory builds
 * from a hand-written VfCommentsApiV4. Api records each bulk call's site id and container ids and
 * answers only for ids it holds counts for, so the test checks both what was asked and how counts
 * missing from the answer come out.
 */
package comments

import app.comments.network.CommentsApiFactory
import com.jaltevio.comments.data.remote.VfBulkCommentsCountResponse
import com.jaltevio.comments.data.remote.VfCommentsApiV4
import com.jaltevio.comments.data.remote.VfCommentsContainerResponse
import com.jaltevio.comments.data.remote.VfCommentsCountResponse
import com.jaltevio.domain.model.ArticleUi
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The teasers' comment counts: one bulk request per list, to the comments site of the articles' host. */
@RunWith(RobolectricTestRunner::class)
class TeaserCommentCountsTest {

    /** The Viafoura API as Retrofit would call it: records each bulk request and answers with [counts]. */
    private class Api(private val counts: Map<String, Int>) : VfCommentsApiV4 {
        /**
         * One entry per bulk call, in call order: the site id and the container ids asked for.
         */
        val requests = mutableListOf<Pair<String, List<String>>>()

        override fun getBulkCommentsCount(siteId: String, containerId: List<String>): Single<List<VfBulkCommentsCountResponse>> {
            requests += siteId to containerId
            // Ids absent from counts are left out of the answer rather than answered with zero.
            return Single.just(containerId.filter { it in counts }.map { VfBulkCommentsCountResponse(it, counts.getValue(it)) })
        }

        /**
         * Only the bulk endpoint may be used for teasers; calling either single-container endpoint
         * throws and fails the test.
         */
        override fun getCommentsContainer(siteId: String, containerId: String): Single<VfCommentsContainerResponse> = throw UnsupportedOperationException()

        override fun getCommentsCount(siteId: String, containerId: String): Single<VfCommentsCountResponse> = throw UnsupportedOperationException()
    }

    /**
     * Only the id and the URL, whose host selects the comments site, differ from the empty
     * article.
     */
    private fun article(id: String, host: String) = ArticleUi.EMPTY.copy(articleId = id, onlineUrl = "https://$host/news/$id")

    @Test
    fun countsAreFetchedByContainerIdOfTheHostsSiteAndUnknownHostsAreNotAsked() {
        val api = Api(mapOf("dailyrecord-prod-1" to 5))
        val interactor = CommentsCountInteractor(CommentsApiFactory.createCommentsRepository(api))

        val known = listOf(article("1", "www.dailyrecord.co.uk"), article("2", "www.dailyrecord.co.uk"))
        val counted = interactor.getCommentsCounts(known, "www.dailyrecord.co.uk").blockingGet()
        // Both articles of one host go in a single request, each id turned into a container id:
        // article 2 becomes dailyrecord-prod-2.
        assertEquals(listOf("00000000-0000-4000-8000-f5c84e28340e" to listOf("dailyrecord-prod-1", "dailyrecord-prod-2")), api.requests)
        // Article 1 gets its 5; article 2, absent from the answer, gets 0.
        assertEquals(listOf(5, 0), counted.map { it.commentCount })

        val unknown = listOf(article("3", "www.example.invalid"))
        // An unknown host still yields one zero count per article, but no request: the list still
        // holds only the first call.
        assertEquals(listOf(0), interactor.getCommentsCounts(unknown, "www.example.invalid").blockingGet().map { it.commentCount })
        assertEquals(1, api.requests.size)
    }
}
