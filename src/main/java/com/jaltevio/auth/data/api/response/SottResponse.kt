package com.jaltevio.auth.data.api.response

import com.squareup.moshi.Json

/** The answer to a SOTT request: the token that a registration must carry. */
data class SottResponse(
    @Json(name = "Sott") val sott: String,
    @Json(name = "ExpiryTime") val expiryTime: String? = null
)
