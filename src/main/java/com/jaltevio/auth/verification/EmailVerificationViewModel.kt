/*
 * Turns one token check into a stream of State values held in a BehaviorSubject, so a new
 * subscriber first gets the latest state. checkVerification pushes Checking, then Verified or
 * Failed from the repository's login result, and errors thrown by the stream are mapped through
 * ErrorMapper.
 */
package com.jaltevio.auth.verification

import androidx.lifecycle.ViewModel
import app.auth.ErrorMapper
import app.auth4.AuthRepository
import app.rx.SchedulerProvider
import app.user.ApiError
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject

/**
 * Verifies an account from its email-verification token and emits the outcome.
 */
class EmailVerificationViewModel(
    private val ssoRepository: AuthRepository,
    private val errorMapper: ErrorMapper,
    private val schedulerProvider: SchedulerProvider
) : ViewModel() {

    private val subject = BehaviorSubject.create<State>()
    private val disposables = CompositeDisposable()

    /**
     * The scheduler transformer is applied on each read, so each subscriber gets its own composed
     * stream.
     */
    val states: Observable<State>
        get() = subject.compose(schedulerProvider.getObservableTransformer())

    /**
     * Verifies the account with the token from the verification link; the repository signs the
     * verified user in.
     */
    fun checkVerification(token: String) {
        subject.onNext(State.Checking)
        disposables.add(
            ssoRepository.loginWithToken(token)
                .compose(schedulerProvider.getObservableTransformer())
                .subscribe({ result ->
                    subject.onNext(if (result.isSuccess) State.Verified else State.Failed(result.error!!))
                }, { throwable ->
                    subject.onNext(State.Failed(errorMapper.mapError(throwable)))
                })
        )
    }

    override fun onCleared() {
        disposables.dispose()
    }

    sealed class State {
        object Checking : State()
        object Verified : State()
        data class Failed(val error: ApiError) : State()
    }
}
