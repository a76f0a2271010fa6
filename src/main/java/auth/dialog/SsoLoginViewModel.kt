/*
 * A ViewModel that runs three sign-in paths and reports each outcome as a State on one subject.
 * The paths are tokens from an intent, the Google social provider, and navigator-driven sign-in or
 * registration. Views read the states through getStates. Most successes go through postSuccess,
 * which notifies the navigator and clears its login callback before emitting. Errors go through
 * postError, which passes the error code to analytics and then emits. Only the provider lookup is
 * kept in disposables, and onCleared cancels it.
 */
package auth.dialog

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModel
import app.analytics2.VideoAnalytics
import app.auth.SocialProvidersRepository
import app.auth4.AuthRepository
import app.callbacks.PodcastListSource
import app.login.LoginRadiusLoginService
import app.rx.SchedulerProvider
import app.user.AccountType
import app.user.ApiError
import app.user.LoginCredentials
import app.user.SsoEvent
import app.user.SsoResult
import app.user.UserInfo
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.MaybeTransformer
import app.navigation.AuthNavigator
import app.sso.SsoLoginCallback

class SsoLoginViewModel(
  private val ssoRepository: AuthRepository,
  private val authNavigation: AuthNavigator,
  private val schedulerProvider: SchedulerProvider,
  private val analytics: VideoAnalytics,
  private val ssoProvidersRepository: SocialProvidersRepository
) : ViewModel() {

  private val disposables = io.reactivex.disposables.CompositeDisposable()
  /**
   * A BehaviorSubject keeps the latest State, so a subscriber that attaches after a result still
   * receives it.
   */
  private val subject = io.reactivex.subjects.BehaviorSubject.create<State>()

  private fun <T> singleSchedulers(): MaybeTransformer<T, T> {
    return schedulerProvider.getMaybeTransformer()
  }

  private fun <T> observableSchedulers(): ObservableTransformer<T, T> {
    return schedulerProvider.getObservableTransformer()
  }

  fun handleSsoIntent(
    intent: Intent?,
    ssoEventOrigin: SsoEvent.SsoEventOrigin,
    loginCredentialsProvider: () -> LoginCredentials
  ) {
    // A missing intent or extra becomes an empty string, so storing and login still run with empty
    // tokens.
    val accessToken = intent?.getStringExtra("accesstoken") ?: ""
    val refreshToken = intent?.getStringExtra("refreshtoken") ?: ""
    // The tokens are stored before the login call below, so they stay stored whether or not it
    // succeeds. That call needs the provider to return a LoginRadiusLoginService; any other
    // LoginCredentials fails the cast with ClassCastException.
    ssoRepository.storeCredentials(accessToken, refreshToken)

    (loginCredentialsProvider() as LoginRadiusLoginService).loginWithSocialToken(
        accessToken,
        object : SsoLoginCallback {
          override fun onResult(userInfo: SsoResult<UserInfo>) {
            if (userInfo.isSuccess) {
              postSuccess(userInfo, ssoEventOrigin)
            } else {
              // A failed result must carry a non-null error, or the `!!` throws.
              postError(userInfo.error!!)
            }
          }
        }
      )
  }

  fun getStates(): Observable<State> {
    // The provider's scheduler transformer is applied to each subscriber of the subject.
    return subject.compose(observableSchedulers())
  }

  fun startSocialLogin(
      loginCredentialsProvider: () -> LoginCredentials
  ) {
    // The subscription is kept so that onCleared can cancel a lookup that is still pending.
    disposables.add(
      ssoProvidersRepository.getSocialProvidersFor(AccountType.GoogleProvider)
        .compose(singleSchedulers())
        .subscribe({ socialProvider ->
          authNavigation.loginWithSocialNetwork(socialProvider!!, loginCredentialsProvider())
        }, {
          // Any failure of the lookup is reported as a new ApiError with code 0, not as the thrown
          // error.
          postError(ApiError.ErrorResultBuilder(0).build())
        })
    )
  }

  fun openAuthFlow(context: Context) {
    authNavigation.openPrivacyPolicy(context)
  }

  override fun onCleared() {
    disposables.dispose()
  }

  /**
   * The callback result is emitted as Success when its isSuccess holds, otherwise as Error.
   */
  fun fetchUserInfo() {
    // Unlike startSignIn, a success here skips postSuccess, so onSsoResult and
    // clearLoginOrRegisterCallback are not called.
    authNavigation.startLoginOrRegister(object : PodcastListSource {
      override fun fetchList(userInfo: SsoResult<UserInfo>) {
        if (userInfo.isSuccess) {
          subject.onNext(State.Success(userInfo))
        } else {
          postError(userInfo.error!!)
        }
      }
    })
  }

  /**
   * Opens the sign-in screens. Their result ends like the Google one's: a success goes through
   * postSuccess with the origin the dialog was opened from.
   */
  fun startSignIn(ssoEventOrigin: SsoEvent.SsoEventOrigin) {
    authNavigation.loginOrRegister(object : PodcastListSource {
      override fun fetchList(userInfo: SsoResult<UserInfo>) {
        if (userInfo.isSuccess) {
          postSuccess(userInfo, ssoEventOrigin)
        } else {
          postError(userInfo.error!!)
        }
      }
    })
  }

  fun openRegistration(context: Context) {
    authNavigation.openTermsPolicy(context)
  }

  private fun postError(error: ApiError) {
    // Analytics receives the code before observers see the Error state.
    analytics.onVideoSeek(error.code)
    subject.onNext(State.Error(error))
  }

  private fun postSuccess(userInfo: SsoResult<UserInfo>, ssoEventOrigin: SsoEvent.SsoEventOrigin) {
    authNavigation.onSsoResult(userInfo, ssoEventOrigin)
    // The navigator's callback is cleared only after onSsoResult has used the result, and before
    // the Success state is emitted.
    authNavigation.clearLoginOrRegisterCallback()
    subject.onNext(State.Success(userInfo))
  }

  sealed class State {
    data class Success(val userInfo: SsoResult<UserInfo>): State()
    data class Error(val error: ApiError): State()
  }
}
