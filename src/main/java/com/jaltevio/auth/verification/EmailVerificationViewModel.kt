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
 * Checks whether an email address has been verified and emits the outcome.
 */
class EmailVerificationViewModel(
    private val ssoRepository: AuthRepository,
    private val errorMapper: ErrorMapper,
    private val schedulerProvider: SchedulerProvider
) : ViewModel() {

    private val subject = BehaviorSubject.create<State>()
    private val disposables = CompositeDisposable()

    val states: Observable<State>
        get() = subject.compose(schedulerProvider.getObservableTransformer())

    fun checkVerification(email: String) {
        subject.onNext(State.Checking)
        disposables.add(
            ssoRepository.checkEmail(email)
                .compose(schedulerProvider.getObservableTransformer())
                .subscribe({ result ->
                    subject.onNext(
                        if (result.isSuccess) State.Verified(email) else State.Failed(email, result.error!!)
                    )
                }, { throwable ->
                    subject.onNext(State.Failed(email, errorMapper.mapError(throwable)))
                })
        )
    }

    override fun onCleared() {
        disposables.dispose()
    }

    sealed class State {
        object Checking : State()
        data class Verified(val email: String) : State()
        data class Failed(val email: String, val error: ApiError) : State()
    }
}
