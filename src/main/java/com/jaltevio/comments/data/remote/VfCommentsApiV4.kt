/*
 * Retrofit declarations for the v4 live-comments service, where every call returns an RxJava
 * `Single`. `getArticleCommentCount` chains two of them. It builds a container id, looks up that
 * container to get its UUID, then requests the visible comment count for that UUID and emits its
 * `total`.
 */
package com.jaltevio.comments.data.remote

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface VfCommentsApiV4 {

    @GET("/v4/livecomments/{siteId}?limit=0")
    fun getCommentsContainer(
        @Path("siteId") siteId: String,
        @Query("container_id") containerId: String
    ): Single<VfCommentsContainerResponse>

    @GET("/v4/livecomments/{siteId}/{containerId}/comments/visible/count")
    fun getCommentsCount(
        @Path("siteId") siteId: String,
        @Path("containerId") containerId: String
    ): Single<VfCommentsCountResponse>

    /**
     * The container ids go in the request body as a list rather than as path or query parameters.
     */
    @POST("/v4/livecomments/{siteId}/content-containers/comment-count-and-status/by-container-ids")
    fun getBulkCommentsCount(
        @Path("siteId") siteId: String,
        @Body containerId: List<String>,
    ): Single<List<VfBulkCommentsCountResponse>>

    companion object {
        fun VfCommentsApiV4.getArticleCommentCount(
            siteId: String,
            publicationId: String,
            articleId: String
        ): Single<Int> {
            // For publicationId "abc" and articleId "42", the id is "abc-prod-42".
            val containerId = "${publicationId}-prod-${articleId}"

            return getCommentsContainer(siteId, containerId)
                .map { response -> response.content_container_uuid }
                .flatMap { uuid ->
                    getCommentsCount(siteId, uuid)
                }
                .map { response -> response.total }
        }
    }
}
