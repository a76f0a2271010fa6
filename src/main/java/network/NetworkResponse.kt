package network

/** The collector's answer to a [Call]: its HTTP status code. */
class NetworkResponse(val code: Int)
