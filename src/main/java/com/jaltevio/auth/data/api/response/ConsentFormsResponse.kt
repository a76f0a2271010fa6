package com.jaltevio.auth.data.api.response

import com.squareup.moshi.Json

/** One consent configuration of the site: its forms and the events they are asked for. */
data class ConsentFormsResponse(
    @Json(name = "ConsentForms") val remoteConsentForms: List<RemoteConsentForm>? = null,
    @Json(name = "Events") val events: List<RemoteEvents> = emptyList()
) {
    data class RemoteConsentForm(
        @Json(name = "Consents") val contents: List<RemoteConsent> = emptyList()
    )

    data class RemoteConsent(
        @Json(name = "Id") val consentId: String
    )

    data class RemoteEvents(
        @Json(name = "Name") val name: String,
        @Json(name = "IsCustom") val isCustom: Boolean = false
    )
}
