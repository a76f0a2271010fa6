package com.jaltevio.auth.data.api.response

import com.google.gson.annotations.SerializedName

/** The JSON body LoginRadius answers a failed request with; read with Gson. */
data class LoginRadiusErrorResponse(
    @SerializedName("ErrorCode") val errorCode: Int = 0,
    @SerializedName("Message") val message: String = "",
    @SerializedName("Description") val description: String = "",
    @SerializedName("Errors") val errors: List<FieldError>? = null
) {
    /** One field of a rejected form. */
    data class FieldError(
        @SerializedName("ErrorMessage") val errorMessage: String = "",
        @SerializedName("FieldName") val fieldName: String = ""
    )
}
