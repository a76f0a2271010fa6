/*
 * Fetches one topic using its stored ETag and saves it through TopicStore only when the server
 * returns a new body. fetchTopic makes the call, and handleResponse turns the Retrofit Result into
 * a Completable that fails, completes without writing on 304, or completes when the save does.
 */
package app.topic2

import com.jaltevio.news.remote.RemoteService
import com.jaltevio.news.remote.model.TopicResponseDto
import io.reactivex.Completable
import io.reactivex.CompletableSource
import retrofit2.adapter.rxjava2.Result
import java.io.IOException
import java.net.HttpURLConnection

class TopicFetcher(
    private val endpoints: RemoteService.Endpoints,
    private val topicProcessor: TopicStore
) {

    fun fetchTopic(input: TopicRequest): Completable {
        return endpoints.getTopic(input.eTag, input.url)
            .retry(2)
            .flatMapCompletable { handleResponse(input, this, it) }
    }

    private fun handleResponse(
        input: TopicRequest,
        fetcher: TopicFetcher,
        networkResponse: Result<*>
    ): CompletableSource {
        if (networkResponse.isError) {
            return Completable.error(networkResponse.error())
        }

        val response = networkResponse.response() ?: return Completable.error(IOException("Null response for: ${input.topicKey}"))
        val responseCode = response.code()
        if (responseCode in 400..499) { // Client error
            return Completable.error(ClientErrorException(responseCode, input.topicKey))
        }

        if (responseCode == HttpURLConnection.HTTP_NOT_MODIFIED) { // Not modified - no need to update
            return Completable.complete()
        }

        val dto = response.body() as TopicResponseDto? ?: return Completable.error(IOException("Null response body for: ${input.topicKey}"))
        // The new ETag is null when the header is absent, and it is passed on as is.
        val updateTag = response.headers()["ETag"]

        return fetcher.topicProcessor.saveTopic(input.topicKey, dto, updateTag)
    }

    class TopicRequest(
        val url: String,
        val topicKey: String,
        val eTag: String
    ) {
        fun hasUrl() = url.isNotEmpty()
    }

    class ClientErrorException(private val code: Int, private val topicKey: String) : IOException()
}
