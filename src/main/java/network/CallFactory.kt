package network

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/** Makes the OkHttp client and the requests that post reports as JSON. */
class CallFactory {

    fun createClient(): Client? = Client(OkHttpClient())

    fun newRequestBuilder(): RequestBuilder = RequestBuilder()

    /** A POST request: its URL, then its JSON body. */
    class RequestBuilder {
        private val builder = Request.Builder()

        fun url(url: String): RequestBuilder = apply { builder.url(url) }

        fun body(body: String): RequestBuilder = apply { builder.post(body.toRequestBody(JSON)) }

        fun build(): Request = builder.build()
    }

    private companion object {
        val JSON = "application/json; charset=utf-8".toMediaType()
    }
}
