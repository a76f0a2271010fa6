/*
 * Registers a user through the LoginRadius SDK with a sott and a JSON body built from the
 * registration form and the consent choices, then emits a UserInfo built from the submitted form.
 * registerUser calls buildRegisterBody inside the Observable, so the body is built anew on each
 * subscription. Success and failure both arrive as SsoResult items.
 */
package app.auth2

import app.auth.RegistrationObject
import app.login.ConsentForms
import app.registration.form.FormMapper
import app.user.SsoResult
import app.user.UserInfo
import app.auth.ErrorMapper
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.loginradius.androidsdk.api.AuthenticationAPI
import com.loginradius.androidsdk.handler.AsyncHandler
import com.loginradius.androidsdk.resource.QueryParams
import com.loginradius.androidsdk.response.register.RegisterResponse
import io.reactivex.Observable
import app.user.SsoConfig

class RegistrationRepository(private val ssoConfig: SsoConfig) {

    fun registerUser(
        sott: String,
        consentForms: ConsentForms,
        registrationObject: RegistrationObject,
        errorMapper: ErrorMapper,
        registerMapper: FormMapper<RegistrationObject>
    ): Observable<SsoResult<UserInfo>> =
        Observable.create { emitter ->

            val authenticationAPI = AuthenticationAPI()
            authenticationAPI.register(
                QueryParams(),
                sott,
                buildRegisterBody(consentForms, registrationObject),
                object : AsyncHandler<RegisterResponse> {
                    override fun onSuccess(data: RegisterResponse) {
                        // The registration response is ignored. The emitted value comes from
                        // registerMapper applied to the same registrationObject that was sent.
                        val request = registerMapper.toRequest(registrationObject)
                        emitter.onNext(SsoResult.fromValue(request))
                    }

                    override fun onFailure(error: Throwable, errorcode: String) {
                        emitter.onNext(SsoResult.fromError(errorMapper.mapError(error)))
                    }

                })
        }


    /**
     * Builds the register body from the first name, last name and password, a one-entry Email
     * array marked Primary, a Consents object and CustomFields. It returns contentObj itself,
     * because the final apply is the last expression of run.
     */
    private fun buildRegisterBody(
        consentForms: ConsentForms,
        registrationObject: RegistrationObject
    ) = run {
        val emailJsonArray = JsonArray().apply {
            val primaryEmail = JsonObject().apply {
                addProperty("Type", "Primary")
                addProperty("Value", registrationObject.email)
            }
            add(primaryEmail)
        }

        val contentObj = JsonObject().apply {
            addProperty("firstname", registrationObject.firstName)
            addProperty("lastname", registrationObject.lastName)
            addProperty("password", registrationObject.password)
            add("Email", emailJsonArray)
        }

        // Events and Data are still added as empty arrays when there are no events or consent ids.
        // With two events and one consent id, Events holds two objects and Data holds one.
        val eventsArray = JsonArray()
        consentForms.events.forEach {
            val eventObject = JsonObject().apply {
                addProperty("Event", it.name)
                addProperty("IsCustom", it.isCustom)
            }
            eventsArray.add(eventObject)
        }

        val consentsArray = JsonArray()
        // Every listed consent id is sent as accepted. Ids that are not in the list are not sent
        // at all.
        consentForms.consentsIds.forEach {
            val consentsIds = JsonObject().apply {
                addProperty("ConsentOptionId", it)
                addProperty("IsAccepted", "true")
            }
            consentsArray.add(consentsIds)
        }

        val consentsObject = JsonObject().apply {
            add("Events", eventsArray)
            add("Data", consentsArray)
        }


        val customFields = JsonObject().apply {
            addProperty("CustomRegistrationSource", "android://${ssoConfig.registrationSource}")
        }

        contentObj.apply {
            add("Consents", consentsObject)
            add("CustomFields", customFields)
        }
    }
}
