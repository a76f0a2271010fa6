/*
 * Supplies the registration form definition, building a new RegisterUseCaseImpl from its four
 * dependencies on every getDefinition call, so no subscription state is shared between callers.
 */
package app.auth

import app.registration.form.FormDefinitionSource
import app.registration.form.FormMapper
import app.rx.SchedulerProvider
import app.user.FormDefinition
import auth2.AuthRepository

class RegisterUseCaseProvider(
    private val loginRadius: AuthRepository,
    private val registerMapper: FormMapper<RegistrationObject>,
    private val errorMapper: ErrorMapper,
    private val schedulerProvider: SchedulerProvider
) : FormDefinitionSource {
    override fun getDefinition(): FormDefinition {
        return RegisterUseCaseImpl(
            loginRadius,
            registerMapper,
            errorMapper,
            schedulerProvider
        )
    }
}
