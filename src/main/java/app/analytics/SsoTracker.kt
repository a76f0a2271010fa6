/*
 * Logs sign-in, registration and reset outcomes to firebaseAnalyticsRepository and keeps the
 * analytics user identity in step with the account. Success callbacks first start an identity
 * update, which waits on the installation-id Observable on the io scheduler. The update then sets
 * the Firebase login state, the Chartbeat authentication flag and the Crashlytics user id. Error
 * callbacks translate numeric error codes into label strings through mapErrorType before logging
 * them.
 */
package app.analytics

import analytics.ChartbeatTracker
import android.annotation.SuppressLint
import android.os.Bundle
import app.analytics2.VideoAnalytics
import app.user.AccountType
import app.user.UserInfo
import app.user.displayName
import app.util.BundleBuilder
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import logging.Logger
import logging.Logger as ErrorReporter

class SsoTracker(
    private val firebaseAnalyticsRepository: FirebaseAnalyticsRepository,
    private val chartbeatManager: ChartbeatTracker,
    private val uniqueInstallationIdObservable: Observable<String>
) : VideoAnalytics {

    override fun onVideoReady(userInfo: UserInfo, accountType: AccountType) {
        // The identity update is subscribed before the success event is built, so it still runs
        // even if accountTypeName throws for an unlisted account type.
        onVideoError(userInfo.uid, userInfo.email, userInfo.displayName)
        firebaseAnalyticsRepository.logEvent(
            "apps_sso_register_success",
            BundleBuilder()
                .putString("social_account", accountTypeName(accountType))
                .getBundle()
        )
    }

    override fun onVideoStateChanged(userInfo: UserInfo, accountType: AccountType) {
        onVideoError(userInfo.uid, userInfo.email, userInfo.displayName)
        firebaseAnalyticsRepository.logEvent(
            "apps_sso_sign_in_success",
            BundleBuilder()
                .putString("social_account", accountTypeName(accountType))
                .getBundle()
        )
    }

    override fun onVideoEnd() {
        firebaseAnalyticsRepository.logEvent("apps_sso_login_reg_login", Bundle.EMPTY)
    }

    override fun onVideoPause() {
        firebaseAnalyticsRepository.logEvent("apps_sso_reset_success", Bundle.EMPTY)
    }

    override fun onVideoProgress(errorType: Int) {
        firebaseAnalyticsRepository.logEvent(
            "apps_sso_register_error",
            BundleBuilder().putString("error_type", mapErrorType(errorType)).getBundle()
        )
    }

    override fun onVideoSeek(errorType: Int) {
        firebaseAnalyticsRepository.logEvent(
            "apps_sso_sign_in_error",
            BundleBuilder().putString("error_type", mapErrorType(errorType)).getBundle()
        )
    }

    override fun onVideoVolumeChanged(errorType: Int) {
        firebaseAnalyticsRepository.logEvent(
            "apps_sso_reset_error",
            BundleBuilder().putString("error_type", mapErrorType(errorType)).getBundle()
        )
    }

    /**
     * The Disposable returned by subscribe is discarded, and the annotation silences the lint
     * warning about that. Each call makes a new subscription, and setUserIdentity runs once per
     * emitted installation id.
     */
    @SuppressLint("CheckResult")
    override fun onVideoError(identifier: String?, email: String?, displayName: String?) {
        uniqueInstallationIdObservable
            .subscribeOn(Schedulers.io())
            .subscribe(
                { setUserIdentity(identifier, this, it) },
                { logRxError(it) }
            )
    }

    companion object {
        // Uses the given identifier when present, otherwise the installation id
        private fun setUserIdentity(identifier: String?, that: SsoTracker, uidPart: String) {
            Logger.sink.log("TrackerSso obtained userId: %s", uidPart)
            // A non-empty identifier counts as logged in and becomes the identity; null or ""
            // falls back to the installation id, e.g. "u1" gives ("u1", true) and null gives
            // (installation id, false).
            val isUserLoggedIn = !identifier.isNullOrEmpty()
            val analyticIdentity = if (isUserLoggedIn) identifier else uidPart
            that.firebaseAnalyticsRepository.setUserLoginState(analyticIdentity, isUserLoggedIn)
            that.chartbeatManager.trackUserAuthentication(isUserLoggedIn)

            // Firebase Crashlytics
            val firebaseCrashlytics = FirebaseCrashlytics.getInstance()
            // The !! cannot throw here: either identifier is non-empty or the non-null
            // installation id was chosen.
            firebaseCrashlytics.setUserId(analyticIdentity!!)
        }

        private fun logRxError(exception: Throwable?) {
            ErrorReporter.report(exception!!)
        }

        /**
         * Maps each listed account type to its label, e.g. GoogleProvider to "gmail"; any other
         * type throws IllegalArgumentException.
         */
        private fun accountTypeName(accountType: AccountType): String {
            var loginType = ""
            when(accountType) {
                AccountType.EmailProvider -> loginType = "email"
                AccountType.GoogleProvider -> loginType = "gmail"
                AccountType.FacebookProvider -> loginType = "facebook"
                AccountType.TwitterProvider -> loginType = "twitter"
                AccountType.AppleProvider -> loginType = "apple"
                else -> throw IllegalArgumentException("Unknown account: $accountType")
            }
            return loginType
        }

        /**
         * Listed codes return their label, e.g. -2 gives "NO_INTERNET_CONNECTION". Any other code,
         * say 3, is reported as an UnmappedErrorException and returned as "error=3".
         */
        fun mapErrorType(errorType: Int): String =
            when (errorType) {
                0 -> "UNEXPECTED"
                -1 -> "ERROR_PENDING_REGISTRATION"
                -2 -> "NO_INTERNET_CONNECTION"
                -4 -> "UNIQUE_IDENTIFIER_EXISTS"
                -5 -> "INVALID_ARGUMENT"
                -6 -> "LOGIN_IDENTIFIER_EXISTS"
                -7 -> "INVALID_NICKNAME"
                -8 -> "ALREADY_EXIST_NICKNAME"
                -9 -> "EMAIL_NOT_EXIST"
                -10 -> "CAPTCHA_REQUIRED"
                -11 -> "ERROR_PERMISSION_DENIED"
                -12 -> "ERROR_OPERATION_CANCELED"
                -13 -> "ACCOUNTS_LINKED_SUCCESSFULLY"
                -14 -> "LINKING_ACCOUNT_SOCIAL_TO_SOCIAL"
                -15 -> "LINKING_ACCOUNT_SOCIAL_TO_SITE"
                -16 -> "ERROR_PROVIDER"
                -17 -> "ERROR_API_RATE_LIMIT"
                -24 -> "INVALID_LOGIN_OR_PASSWORD"
                -26 -> "ACCOUNT_ALREADY_EXIST"
                -35 -> "MISSED_REQUIRED_PARAM"
                -43 -> "ACCOUNT_HAS_BEEN_LOCKED"
                else -> {
                    Logger.sink.d(UnmappedErrorException(errorType))
                    "error=$errorType"
                }
            }
    }

    /**
     * Carries the unmapped code in its message, e.g. "Not mapped error: 3".
     */
    class UnmappedErrorException(errorType: Int) : Exception("Not mapped error: $errorType")
}
