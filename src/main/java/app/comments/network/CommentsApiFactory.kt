/*
 * Builds the Retrofit-backed comments API and a comment-count repository over it. Each
 * createCommentsApi call makes a fresh OkHttpClient with logging, an RxJava2 call adapter and a
 * Moshi converter bound to the given base URL. Nothing is cached between calls.
 */
package app.comments.network

import com.jaltevio.comments.data.remote.VfCommentsApiV4
import com.squareup.moshi.Moshi
import comment.counts.CommentCountSource
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

object CommentsApiFactory {

    private fun createHttpClient() = OkHttpClient.Builder()
        .addInterceptor(createLoggingInterceptor())
        .build()

    private fun createRetrofit(moshi: Moshi, baseUrl: String): Retrofit = Retrofit.Builder()
        .client(createHttpClient())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .baseUrl(baseUrl)
        .build()

    /**
     * BASIC logs only request and response lines, with no headers or bodies.
     */
    private fun createLoggingInterceptor() = HttpLoggingInterceptor()
        .setLevel(HttpLoggingInterceptor.Level.BASIC)

    fun createCommentsRepository(vfCommentsApiV4: VfCommentsApiV4): CommentCountSource =
        CommentCountSource.CommentCountRepository(vfCommentsApiV4)

    /**
     * Retrofit rejects a base URL that does not end in '/' and throws IllegalArgumentException at
     * build.
     */
    fun createCommentsApi(moshi: Moshi, baseUrl: String): VfCommentsApiV4 = createRetrofit(moshi, baseUrl).create(VfCommentsApiV4::class.java)
}
