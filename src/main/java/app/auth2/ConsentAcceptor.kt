/*
 * Sends the user's acceptance of consent options to a remote profile-consent endpoint and turns
 * the HTTP reply into an SsoResult<Boolean>. acceptConsents builds a JSON body from the
 * ConsentForms and posts it with the API key and access token. Each response that arrives is then
 * reduced to a result: true on HTTP 200, otherwise an ApiError with code -2.
 */
package app.auth2

import android.content.Context
import app.auth.impl.R.string as AppResources
import app.login.ConsentForms
import app.user.ApiError
import app.user.SsoResult
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.jaltevio.auth.data.api.LoginRadiusRemoteService
import io.reactivex.Observable
import java.net.HttpURLConnection
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Response

class ConsentAcceptor(
    private val context: Context,
    private val remoteService: LoginRadiusRemoteService.Endpoints
) {
    private fun buildRequestBody(consents: ConsentForms): RequestBody {

        // Produces one object per event, in list order; an empty event list gives an empty array.
        val eventsArray = JsonArray().apply {
            consents.events.forEach { event ->
                add(JsonObject().apply {
                    addProperty("Event", event.name)
                    addProperty("IsCustom", event.isCustom)
                })
            }
        }

        val dataArray = JsonArray().apply {
            consents.consentsIds.forEach { consentId ->
                add(JsonObject().apply {
                    addProperty("ConsentOptionId", consentId)
                    // Every listed id is marked accepted, and the flag is written as the JSON
                    // string "true" rather than a boolean.
                    addProperty("IsAccepted", "true")
                })
            }
        }

        // With one event named Login that is not custom and ids a and b, this yields
        // {"Events":[{"Event":"Login","IsCustom":false}],"Data":[{"ConsentOptionId":"a","IsAccepted":"true"},{"ConsentOptionId":"b","IsAccepted":"true"}]}.
        val parent = JsonObject().apply {
            add("Events", eventsArray)
            add("Data", dataArray)
        }

        return parent.toString().toRequestBody(
            "application/json; charset=UTF-8".toMediaType())
    }

    private fun mapResponse(response: Response<ResponseBody>): SsoResult<Boolean> = response.toResult()

    private fun Response<ResponseBody>.toResult(): SsoResult<Boolean> {
        // Both bodies are read as text up front so that either can supply the error description.
        val response = body()?.string()
        val error = errorBody()?.string()

        // Only exactly 200 counts as success, so codes such as 201 or 204 take the error branch.
        return if (code() == HttpURLConnection.HTTP_OK) {
            SsoResult.fromValue(true)
        } else {
            // The description is the first non-blank text of the body and then the error body,
            // falling back to "unknown error"; for example, an empty body with error body "denied"
            // gives "denied".
            val errorResult = ApiError.ErrorResultBuilder(-2)
                .withMessage(context.getString(AppResources.trinity_mirror_error_no_connection))
                .withDescription(
                    if(!response.isNullOrBlank()) response
                    else if(!error.isNullOrBlank()) error
                    else "unknown error"
                )
                .build()
            SsoResult.fromError(errorResult)
        }
    }

    fun acceptConsents(apiKey: String, accessToken: String, consents: ConsentForms): Observable<SsoResult<Boolean>> {
        val requestBody = buildRequestBody(consents)

        // The path is appended to the resource string directly, so the resource must end with a
        // slash for the URL to join correctly.
        return remoteService.acceptConsents(context.getString(AppResources.lr_api_url) + "auth/consent/profile", apiKey, accessToken, requestBody)
            .map { mapResponse(it) }
    }
}
