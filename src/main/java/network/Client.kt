package network

import okhttp3.OkHttpClient
import okhttp3.Request

/** Makes [Call]s on an OkHttp client. */
class Client(private val okHttpClient: OkHttpClient) {

    fun newCall(request: Request): Call = Call(okHttpClient.newCall(request))
}
