package com.jaltevio.social.data

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Instagram's oEmbed API (Facebook Graph, `instagram_oembed`): the embed HTML of a post. The base
 * URL is given where the Retrofit instance is built.
 */
object InstagramRemoteService {

    interface Endpoints {

        @GET("instagram_oembed")
        fun getEmbed(
            @Query("url") url: String,
            @Query("access_token") accessToken: String
        ): Single<EmbedResponse>
    }

    /**
     * The part of the oEmbed answer the app reads.
     */
    data class EmbedResponse(val html: String?)

    /**
     * Asks for the embed of the post [instagramId] with the app token [accessToken]
     * ("appId|clientToken").
     */
    @JvmStatic
    fun getEmbed(endpoints: Endpoints, instagramId: String, accessToken: String): Single<EmbedResponse> =
        endpoints.getEmbed("https://www.instagram.com/p/$instagramId/", accessToken)
}
