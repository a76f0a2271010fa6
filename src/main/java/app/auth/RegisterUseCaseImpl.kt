/*
 * Registers a user through the AuthRepository from submitted form values and reports the outcome
 * to the callback as an SsoResult. Field values are converted by the form mapper, and the call
 * runs on the schedulers from SchedulerProvider. Errors pass through ErrorMapper before they are
 * delivered.
 */
package app.auth

import app.callbacks.PodcastListFetcher
import app.registration.form.FormMapper
import app.rx.SchedulerProvider
import app.user.FieldValue
import app.user.FormDefinition
import app.user.SsoResult
import app.user.UserInfo
import auth2.AuthRepository
import io.reactivex.disposables.Disposable

class RegisterUseCaseImpl(
    private val loginRadius: AuthRepository,
    private val registerMapper: FormMapper<RegistrationObject>,
    private val errorMapper: ErrorMapper,
    private val schedulerProvider: SchedulerProvider
) : FormDefinition {
    /**
     * Holds the subscription of the latest register call; each call replaces it.
     */
    private var disposable: Disposable? = null
    private fun <T> schedulerTransformer() = schedulerProvider.getObservableTransformer<T>()

    private fun notifyError(throwable: Throwable, callback: PodcastListFetcher) {
        callback.requestList(SsoResult.fromError(errorMapper.mapError(throwable)))
    }

    private fun notifyResult(
        result: SsoResult<UserInfo>,
        fieldValues: Map<String, FieldValue>,
        callback: PodcastListFetcher
    ) {
        // On success the delivered value is built from the submitted field values through the
        // mapper, not from the returned UserInfo. On failure the result's error is passed on.
        callback.requestList(
            if (result.isSuccess) SsoResult.fromValue(registerMapper.toRequest(registerMapper.fromFieldValues(fieldValues)))
            else SsoResult.fromError(result.error!!)
        )
    }

    override fun register(
        fieldValues: Map<String, FieldValue>,
        registerCallback: PodcastListFetcher
    ) {
        disposable = loginRadius.register(registerMapper.fromFieldValues(fieldValues))
            .compose(schedulerTransformer())
            .subscribe(
                { result -> notifyResult(result, fieldValues, registerCallback) },
                { error -> notifyError(error, registerCallback) }
            )
    }
}
