/*
 * Declares updating consents under an access token and fetching the available consent forms.
 */
package auth

import app.login.ConsentForms
import app.user.SsoResult
import io.reactivex.Observable

interface ConsentService {
    fun updateConsent(accessToken: String, consentForms: ConsentForms): Observable<SsoResult<Boolean>>
    fun getConsentForms(): Observable<ConsentForms>
}
