/*
 * Runs an OkHttp request asynchronously, reporting to a Callback with this wrapper; a response
 * reaches it only as its status code and is closed once the callback returns.
 */
package network

import java.io.IOException

/** One request on OkHttp, run in the background by [enqueue]. */
class Call(private val call: okhttp3.Call) {

    fun enqueue(callback: Callback) {
        call.enqueue(object : okhttp3.Callback {
            override fun onFailure(call: okhttp3.Call, e: IOException) {
                callback.onFailure(this@Call, e)
            }

            override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
                response.use { callback.onResponse(this@Call, NetworkResponse(it.code)) }
            }
        })
    }
}
