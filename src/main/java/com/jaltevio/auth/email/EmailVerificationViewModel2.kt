/*
 * Publishes email-verification screen states through a BehaviorSubject, so each observer first
 * receives the latest posted state. observeState must be called first, because it sets the
 * lateinit email that every other method reads. Calling an action earlier throws
 * UninitializedPropertyAccessException. checkVerification posts IdleState and then Success or
 * Failure from the repository check. onCleared disposes those checks.
 */
package com.jaltevio.auth.email

import androidx.lifecycle.ViewModel
import app.auth.ErrorMapper
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import app.navigation.AuthNavigator
import app.rx.SchedulerProvider
import app.auth4.AuthRepository
import app.user.ApiError
import app.user.SsoResult

class EmailVerificationViewModel2(
    private val ssoRepository: AuthRepository,
    private val authNavigation: AuthNavigator,
    private val errorMapper: ErrorMapper,
    private val schedulerProvider: SchedulerProvider
) : ViewModel() {

    private val subject = io.reactivex.subjects.BehaviorSubject.create<State>()
    private val disposables = io.reactivex.disposables.CompositeDisposable()
    private lateinit var email: String
    private var wasResent = false

    private fun <T> applySchedulers(): ObservableTransformer<T, T> {
        return schedulerProvider.getObservableTransformer()
    }

    /**
     * All states pass through here, so the latest one is the state that new observers replay.
     */
    private fun postState(state: State) {
        subject.onNext(state)
    }

    /**
     * A failed result must carry a non-null error.
     */
    private fun onVerificationResult(result: SsoResult<Unit>) {
        if (result.isSuccess) {
            postState(State.ResultState.Success(email))
        } else {
            postState(
                State.ResultState.Failure(email, result.error!!)
            )
        }
    }

    private fun onVerificationFailure(throwable: Throwable) {
        val error = errorMapper.mapError(throwable)
        postState(State.ResultState.Failure(email, error))
    }

    /**
     * The session is logged out before the email app opens, and the no-op callback discards any
     * user info that is returned.
     */
    fun onEmailAppOpened() {
        ssoRepository.logout()
        authNavigation.openEmailApp(NoOpUserInfoCallback())
    }

    fun resendEmail() {
        postState(State.DefaultState(email))
        wasResent = true
    }

    /**
     * Each call returns the same subject and overwrites email, so later states carry the newest
     * address.
     */
    fun observeState(email: String): Observable<State> {
        this.email = email
        return subject
            .compose(applySchedulers())
    }

    fun checkVerification() {
        postState(State.IdleState)
        disposables.add(
            ssoRepository.checkEmail(email)
                .compose(applySchedulers())
                .subscribe(
                    {
                        onVerificationResult(it)
                    },
                    {
                        onVerificationFailure(it)
                    }
                )
        )
    }

    fun restoreState() {
        postState(State.DefaultState(email))
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    /**
     * Both result states repeat the email, so the screen can render without tracking it
     * separately.
     */
    sealed class State {
        object IdleState : State()
        data class DefaultState(val email: String) : State()
        sealed class ResultState : State() {
            data class Success(val email: String) : ResultState()
            data class Failure(val email: String, val error: ApiError) : ResultState()
        }
    }
}
