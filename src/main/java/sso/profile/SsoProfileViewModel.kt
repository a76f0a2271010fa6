/*
 * Changes the nickname of the signed-in user and publishes each step as a ProfileState.
 * submitNickname asks the repository to check the nickname. If the nickname is accepted, the view
 * model registers it and reloads the profile. State moves from Idle through Loading messages to
 * Success or Failure. Observers get the latest state through a replaying subject on the provider's
 * schedulers. Every request goes into one CompositeDisposable, which onCleared disposes.
 */
package sso.profile

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import app.auth.ErrorMapper
import app.auth3.AuthSessionManager
import app.auth4.AuthRepository
import app.rx.SchedulerProvider
import app.user.ApiError
import app.user.FieldValue
import app.user.SsoResult
import app.user.UserInfo
import com.jaltevio.ayrshirelive.R.string as StringIds
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.ObservableTransformer

class SsoProfileViewModel(
    private val ssoRepository: AuthRepository,
    private val ssoTokenUtil: AuthSessionManager,
    private val errorMapper: ErrorMapper,
    private val schedulerProvider: SchedulerProvider
) : ViewModel() {

    sealed class ProfileState {
        object Idle : ProfileState()
        sealed class ProfileResult: ProfileState() {
            data class Success(val ssoResult: SsoResult<UserInfo>) : ProfileResult()
            data class Failure(val ssoResult: SsoResult<ApiError>) : ProfileResult()
        }
        data class Loading(@StringRes val loadingMessage: Int) : ProfileState()
    }

    /**
     * A BehaviorSubject replays the latest state to each new observer, so a screen that subscribes
     * late still sees the current step.
     */
    private val stateSubject = BehaviorSubject.create<ProfileState>()
    private val disposables = CompositeDisposable()

    private val stateConsumer = { state: ProfileState ->
        stateSubject.onNext(state)
    }

    /**
     * This runs after the field initializers above, which it needs; it means observeState never
     * starts empty.
     */
    init {
        stateConsumer(ProfileState.Idle)
    }

    private fun <T> applySchedulers(): ObservableTransformer<T, T> {
        return schedulerProvider.getObservableTransformer()
    }

    /**
     * Wraps a bare error code in a failed result when the flow has no error object of its own; for
     * example, a rejected nickname gives code 0.
     */
    private fun errorResult(errorType: Int): SsoResult<ApiError> {
        return SsoResult.fromError(ApiError.ErrorResultBuilder(errorType).build())
    }

    /**
     * Loading is pushed when this is called, not when the fetch is subscribed; the Single is
     * turned into an Observable so it fits the flatMap in saveNickname.
     */
    private fun loadProfile(accessToken: String): Observable<SsoResult<UserInfo>> {
        stateConsumer(ProfileState.Loading(StringIds.sso_profile_reload))
        return ssoRepository.fetchProfile(accessToken).toObservable()
    }

    fun observeState(): Observable<ProfileState> {
        return stateSubject.compose(applySchedulers())
    }

    fun submitNickname(nickname: String) {
        // A blank or whitespace-only nickname is ignored with no state change.
        if (nickname.isBlank()) {
            return
        }

        val token = ssoTokenUtil.accessToken
        // Without a token, the view model fails with code -40 and makes no network call.
        if (token.isBlank()) {
            // error code used when there is no access token
            stateConsumer(ProfileState.ProfileResult.Failure(errorResult(-40)))
            return
        }

        stateConsumer(ProfileState.Loading(StringIds.sso_username_validating))

        disposables.add(ssoRepository.checkNickname(FieldValue("nickname", nickname).toString())
            .compose(applySchedulers())
            .subscribe(
                { result -> onNicknameValidated(nickname, result) },
                { error -> onNicknameValidationError(error) }
            ))
    }

    @Suppress("UNCHECKED_CAST")
    private fun onNicknameValidated(nickname: String, result: SsoResult<Boolean>) {
        if (result.isSuccess) {
            // A check that succeeds with false becomes failure code 0, and true goes on to save. A
            // failed check is passed on as is through the unchecked cast. A success with a null
            // value would throw here.
            if (result.value!!) {
                saveNickname(nickname)
            } else {
                stateConsumer(ProfileState.ProfileResult.Failure(errorResult(0)))
            }
        } else {
            stateConsumer(ProfileState.ProfileResult.Failure(result as SsoResult<ApiError>))
        }
    }

    /**
     * Thrown errors are turned into an ApiError by errorMapper, so observers only ever see a
     * Failure state.
     */
    private fun onNicknameValidationError(error: Throwable) {
        stateConsumer(ProfileState.ProfileResult.Failure(SsoResult.fromError(errorMapper.mapError(error))))
    }

    private fun saveNickname(nickname: String) {
        // requestNicknameUpdate runs while the chain is built, so the update message shows at
        // once. loadProfile then replaces it with the reload message.
        disposables.add(requestNicknameUpdate(nickname)
            .flatMap { resolveProfile(it) }
            .compose(applySchedulers())
            .subscribe(
                { result -> onProfileUpdated(result) },
                { error -> onProfileUpdateError(error) }
            ))
    }

    private fun requestNicknameUpdate(nickname: String): Observable<SsoResult<Boolean>> {
        stateConsumer(ProfileState.Loading(StringIds.sso_profile_update))
        return ssoRepository.registerNickname(ssoTokenUtil.accessToken, nickname)
    }

    /**
     * A failed registration skips the profile reload and becomes a one-item failed stream, so
     * onProfileUpdated handles both paths. If the result carries no error, code 0 is used.
     */
    private fun resolveProfile(result: SsoResult<Boolean>): Observable<SsoResult<UserInfo>> {
        return if (result.isSuccess) {
            val token = ssoTokenUtil.accessToken
            loadProfile(token)
        } else {
            val error = result.error ?: errorResult(0).value!!
            Observable.just(SsoResult.fromError(error))
        }
    }

    private fun onProfileUpdated(result: SsoResult<UserInfo>) {
        if (result.isSuccess) {
            stateConsumer(ProfileState.ProfileResult.Success(result))
        } else {
            val error = result.error ?: errorResult(0).value!!
            stateConsumer(ProfileState.ProfileResult.Failure(SsoResult.fromError(error)))
        }
    }

    private fun onProfileUpdateError(error: Throwable) {
        stateConsumer(ProfileState.ProfileResult.Failure(SsoResult.fromError(errorMapper.mapError(error))))
    }

    /**
     * Disposing cancels any pending request, so results that arrive late no longer push state.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
}
