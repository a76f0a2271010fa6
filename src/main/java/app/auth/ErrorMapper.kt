/*
 * Converts failures from authentication calls into ApiError values. mapError checks the
 * throwable's cause for network failures first; otherwise it parses the throwable's message as a
 * JSON error body and translates the body's service code into an app code. The app code picks the
 * user-facing messages, while the raw code picks the field names. Message text comes from string
 * resources resolved through the given Context.
 */
package app.auth

import android.content.Context
import android.text.TextUtils
import app.resources.R
import app.user.ApiError
import app.user.ApiError.ErrorResultBuilder
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.jaltevio.auth.data.api.response.LoginRadiusErrorResponse
import java.io.IOException
import java.net.UnknownHostException

class ErrorMapper(private val context: Context) {
    private fun parseErrorResponse(error: String): LoginRadiusErrorResponse {
        return Gson().fromJson(error, LoginRadiusErrorResponse::class.java)
    }

    /**
     * Only the cause is inspected, not the throwable itself. UnknownHostException is a subclass of
     * IOException, so it must be tested first to get code -2 and the no-connection message. A null
     * result means the failure is not a network one.
     */
    private fun mapNetworkError(throwable: Throwable): ApiError? {
        return when (throwable.cause) {
            is UnknownHostException -> ErrorResultBuilder(-2)
                    .withMessage(context.getString(R.string.trinity_mirror_error_no_connection))
                    .build()
            is IOException -> {
                ErrorResultBuilder(0).withCause(throwable).build()
            }
            else -> {
                null
            }
        }
    }

    // maps LoginRadius error codes to the app's error codes
    private fun mapErrorCode(errorCode: Int): Int {
        // Unlisted codes give 0, which buildErrorMessages answers with the generic message.
        return when (errorCode) {
            906 -> -41
            908 -> -35
            936 -> -26
            938 -> -21
            966 -> -24
            970 -> -19
            973 -> -30
            974 -> -31
            975 -> -29
            991 -> -28
            1015 -> -34
            1017 -> -20
            1025 -> -27
            1038 -> -25
            1039 -> -42
            1098 -> -43
            1114 -> -37
            1122 -> -22
            1130 -> -38
            1134 -> -23
            1216 -> -39
            1226 -> -36
            else -> 0
        }
    }

    @Suppress("ComplexMethod")
    private fun buildErrorMessages(errorCode: Int, response: LoginRadiusErrorResponse): List<String> {
        // Example: raw 973 maps to -30 and returns the body's description. App codes not listed
        // here, such as -37 or 0, get the generic string.
        return (when (errorCode) {
            -42 -> listOf(response.message)
            -39,
            -36,
            -35,
            -34,
            -31,
            -30,
            -29,
            -28,
            -27,
            -21,
            -20,
            -19 -> listOf(response.description)
            -26 -> listOf(context.getString(R.string.trinity_mirror_error_invalid_email))
            -25 -> listOf(context.getString(R.string.trinity_mirror_error_invalid_email_address))
            -24 -> listOf(context.getString(R.string.trinity_mirror_error_invalid_login_or_pass))
            -23 -> {
                // A null errors list gives an empty message list.
                response.errors?.map { it.errorMessage }.orEmpty()
            }
            -22 -> listOf(context.getString(R.string.trinity_mirror_error_email_limit_reached))
            -41 -> listOf(context.getString(R.string.trinity_mirror_error_expired_token))
            else -> listOf(context.getString(R.string.trinity_mirror_error_generic_error))
        })
    }

    @SuppressWarnings("ComplexMethod")
    private fun buildErrorFields(loginRadiusError: LoginRadiusErrorResponse): List<String> {
        val fields = mutableListOf<String>()

        // Switches on the raw code, not the mapped one: 936 gives ["email"] and 1216 gives
        // ["password"]. Otherwise each error entry adds "password" or "error : " plus its field
        // name, and null errors give no fields.
        when (loginRadiusError.errorCode) {
            936 -> fields += "email"
            1216 -> fields += "password"
            else -> loginRadiusError.errors?.forEach {
                if ("password" == it.fieldName) {
                    fields += "password"
                } else {
                    fields += "error : ${it.fieldName}"
                }
            }
        }
        return fields
    }

    @SuppressWarnings("TooGenericExceptionCaught")
    fun mapError(throwable: Throwable): ApiError {
        // A null or empty message skips parsing and gives -999 with the throwable as cause.
        if (!TextUtils.isEmpty(throwable.message)) {
            val networkError = mapNetworkError(throwable)

            if (networkError != null) return networkError

            // Malformed JSON ends mapping with code 0 and the throwable as cause.
            val errorResponse = try {
                parseErrorResponse(throwable.message!!)
            } catch (e: JsonParseException) {
                return ErrorResultBuilder(0).withCause(throwable).build()
            }


            // Example: code 936 becomes -26, with the invalid-email message, fields ["email"] and
            // the body's description.
            val errorCode = mapErrorCode(errorResponse.errorCode)
            return ErrorResultBuilder(
                    errorCode = errorCode)
                    .withMessages(buildErrorMessages(errorCode, errorResponse))
                    .withFields(buildErrorFields(errorResponse))
                    .withDescription(errorResponse.description)
                    .build()

        }
        return ErrorResultBuilder(-999)
                .withCause(throwable)
                .build()
    }
}
