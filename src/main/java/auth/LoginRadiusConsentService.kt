/*
 * Implements ConsentService by delegating both methods to the AuthRepository and returning its
 * streams unchanged, so callers choose schedulers and handle errors.
 */
package auth

import app.login.ConsentForms
import app.user.SsoResult
import auth2.AuthRepository
import io.reactivex.Observable

internal class LoginRadiusConsentService(
        private val loginRadius: AuthRepository
) : ConsentService {
    override fun updateConsent(accessToken: String, consentForms: ConsentForms): Observable<SsoResult<Boolean>> {
        return loginRadius.updateConsents(accessToken, consentForms)
    }

    override fun getConsentForms(): Observable<ConsentForms> {
        return loginRadius.getConsentForms()
    }

}
