package network

/** Told how a [Call] ended: the collector's response, or the failure. */
interface Callback {

    fun onFailure(call: Call?, e: Exception)

    fun onResponse(networkCall: Call, networkResponse: NetworkResponse)
}
