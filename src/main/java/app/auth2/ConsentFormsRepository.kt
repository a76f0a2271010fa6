/*
 * Fetches the active consent configuration and flattens it into one ConsentForms.
 * fetchActiveConsents requests the config URL extended with the segments ciam and consent. Each
 * response list is then merged: consent ids from every form's contents and events from every
 * response are appended in response order, with duplicates kept.
 */
package app.auth2

import android.net.Uri
import app.login.ConsentForms
import com.jaltevio.auth.data.api.LoginRadiusRemoteService
import com.jaltevio.auth.data.api.response.ConsentFormsResponse
import io.reactivex.Observable

class ConsentFormsRepository(
    private val remoteService: LoginRadiusRemoteService.Endpoints,
    private val configUrl: String
) {
    /**
     * appendPath adds encoded segments, so a base of host/x becomes host/x/ciam/consent.
     */
    private fun buildConfigUrl(): String =
        Uri.parse(configUrl)
            .buildUpon()
            .appendPath("ciam")
            .appendPath("consent")
            .toString()

    private fun mapConsentForms(response: List<ConsentFormsResponse>): ConsentForms = response.combineResponses()

    /**
     * An empty response list yields ConsentForms with two empty lists.
     */
    private fun List<ConsentFormsResponse>.combineResponses(): ConsentForms {
        val ids = mutableListOf<String>()
        val events = mutableListOf<ConsentForms.Event>()

        forEach { configResponse ->
            ids.addAll(configResponse.remoteConsentForms.extractConsentIds())
            events.addAll(configResponse.events.extractEvents())
        }

        return ConsentForms(
            consentsIds = ids,
            events = events
        )
    }

    private fun List<ConsentFormsResponse.RemoteEvents>.extractEvents(): List<ConsentForms.Event> =
        map { ConsentForms.Event(isCustom = it.isCustom, name = it.name) }

    /**
     * A null form list gives no ids instead of failing, and each form can add several ids through
     * its contents.
     */
    private fun List<ConsentFormsResponse.RemoteConsentForm>?.extractConsentIds():
            List<String> = this@extractConsentIds?.flatMap { it.contents }?.map { it.consentId }.orEmpty()

    fun fetchActiveConsents(apiKey: String): Observable<ConsentForms> =
        remoteService.activeConsents(buildConfigUrl(), apiKey).map { mapConsentForms(it) }
}
