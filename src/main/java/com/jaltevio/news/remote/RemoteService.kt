/*
 * The Moshi instance registers ContentAdapterFactory ahead of KotlinJsonAdapterFactory, so every
 * unannotated ArticleContentDto goes through ContentAdapter. That adapter first reads the element
 * as a generic value, then picks a concrete DTO class from its "type" via contentClass, and
 * finally decodes the same value with Moshi's adapter for that class. Endpoints declares the
 * Retrofit calls, and all of them except getConfig take their whole address through @Url.
 */
package com.jaltevio.news.remote

import app.article2.ArticleElementType
import com.jaltevio.news.remote.model.ArticleResponseDto
import com.jaltevio.news.remote.model.AuthorBioResponseDto
import com.jaltevio.news.remote.model.ConfigResponseDto
import com.jaltevio.news.remote.model.TopicResponseDto
import com.jaltevio.news.remote.model.content.ArticleContentDto
import com.jaltevio.news.remote.model.content.ContentEmbedDto
import com.jaltevio.news.remote.model.content.ContentFactboxDto
import com.jaltevio.news.remote.model.content.ContentGalleryDto
import com.jaltevio.news.remote.model.content.ContentIgnoredDto
import com.jaltevio.news.remote.model.content.ContentImageDto
import com.jaltevio.news.remote.model.content.ContentInstagramDto
import com.jaltevio.news.remote.model.content.ContentLiveEventDto
import com.jaltevio.news.remote.model.content.ContentParagraphDto
import com.jaltevio.news.remote.model.content.ContentPodcastDto
import com.jaltevio.news.remote.model.content.ContentTweetDto
import com.jaltevio.news.remote.model.content.ContentVideoDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.adapter.rxjava2.Result
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url
import java.lang.reflect.Type

/**
 * The news content API and the Moshi instance its responses are read with.
 */
object RemoteService {

    /**
     * Content elements are read by their "type" field; a type the app does not know becomes a
     * [ContentIgnoredDto] naming it.
     */
    @JvmStatic
    val moshi: Moshi = Moshi.Builder()
        .add(ContentAdapterFactory)
        .add(KotlinJsonAdapterFactory())
        .build()

    interface Endpoints {

        // This is the only endpoint with a fixed relative path, resolved against the Retrofit base
        // URL. The signature goes out as a query parameter.
        @GET("config")
        fun getConfig(@Query("signature") signature: String): Single<ConfigResponseDto>

        // The body comes back raw as a ResponseBody and is not parsed into a DTO.
        @GET
        fun getIcons(@Url url: String): Single<ResponseBody>

        // Unlike the Single endpoints, this one returns an Observable.
        @GET
        fun getArticle(@Url url: String): Observable<ArticleResponseDto>

        /**
         * Sends the stored ETag, so an unchanged topic answers 304 without a body.
         */
        @GET
        fun getTopic(
            @Header("If-None-Match") eTag: String,
            @Url url: String
        ): Single<Result<TopicResponseDto>>

        @GET
        fun getAuthorBio(@Url url: String): Observable<AuthorBioResponseDto>
    }

    /**
     * Branches are tried in order and the first match wins. The three video types all map to
     * ContentVideoDto, and "podcast" is compared without regard to case, so "Podcast" also gives
     * ContentPodcastDto. A type that no branch accepts yields null, which ContentAdapter turns
     * into ContentIgnoredDto.
     */
    private fun contentClass(type: String?): Class<out ArticleContentDto>? = when {
        ArticleElementType.PARAGRAPH.matchesType(type) -> ContentParagraphDto::class.java
        ArticleElementType.IMAGE.matchesType(type) -> ContentImageDto::class.java
        ArticleElementType.VIDEO.matchesType(type) ||
            ArticleElementType.JW_VIDEO.matchesType(type) ||
            ArticleElementType.YOUTUBE_VIDEO.matchesType(type) -> ContentVideoDto::class.java
        ArticleElementType.PHOTO_GALLERY.matchesType(type) -> ContentGalleryDto::class.java
        ArticleElementType.TWITTER.matchesType(type) -> ContentTweetDto::class.java
        ArticleElementType.INSTAGRAM.matchesType(type) -> ContentInstagramDto::class.java
        ArticleElementType.EMBEDDED.matchesType(type) -> ContentEmbedDto::class.java
        ArticleElementType.LIVE_EVENT.matchesType(type) -> ContentLiveEventDto::class.java
        ArticleElementType.FACTBOX.matchesType(type) -> ContentFactboxDto::class.java
        "podcast".equals(type, ignoreCase = true) -> ContentPodcastDto::class.java
        else -> null
    }

    private object ContentAdapterFactory : JsonAdapter.Factory {
        override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? =
            if (annotations.isEmpty() && Types.getRawType(type) == ArticleContentDto::class.java) {
                ContentAdapter(moshi)
            } else {
                null
            }
    }

    private class ContentAdapter(private val moshi: Moshi) : JsonAdapter<ArticleContentDto>() {

        override fun fromJson(reader: JsonReader): ArticleContentDto? {
            // Reading the whole element into a tree first lets "type" be looked up wherever it
            // appears among the fields. A JSON null gives a null result.
            val value = reader.readJsonValue() ?: return null
            // A non-object element, or a "type" that is missing or not a string, gives a null
            // type.
            val type = (value as? Map<*, *>)?.get("type") as? String
            val contentClass = contentClass(type)
                ?: return ContentIgnoredDto(type.orEmpty(), ContentIgnoredDto.Data(type.orEmpty()))
            // The element is decoded from the tree already read, so the reader is not consumed a
            // second time.
            return moshi.adapter(contentClass).fromJsonValue(value)
        }

        override fun toJson(writer: JsonWriter, value: ArticleContentDto?) {
            if (value == null) {
                writer.nullValue()
                return
            }
            // The adapter is picked by the value's runtime class. Output is exactly what that
            // subclass's adapter writes, and no "type" field is added here.
            @Suppress("UNCHECKED_CAST")
            val adapter = moshi.adapter(value.javaClass) as JsonAdapter<ArticleContentDto>
            adapter.toJson(writer, value)
        }
    }
}
