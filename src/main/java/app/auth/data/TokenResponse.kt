package app.auth.data

import com.squareup.moshi.Json

/** A refreshed token pair: [first] is the access token, [second] the refresh token. */
data class TokenResponse(
    @Json(name = "access_token") val first: String,
    @Json(name = "refresh_token") val second: String
)
