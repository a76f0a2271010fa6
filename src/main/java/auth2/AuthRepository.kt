/*
 * Declares the authentication operations as RxJava Observable and Single streams, and an
 * implementation that passes each one to a helper repository built from the SSO config, remote
 * service, error mapper or session manager. Registration chains three steps in order: SOTT fetch,
 * consent forms, then the registration call. Provider lookup and the two login builders first
 * require LoginRadiusSDK.validate to pass. The implementation's initialize is what sets up the
 * SDK, so it needs to run before those three calls.
 */
package auth2

import android.content.Context
import app.auth.ErrorMapper
import app.auth.RegistrationObject
import app.auth.SocialProvidersRepository
import app.auth.impl.R.string as AppResources
import app.auth2.ConsentAcceptor
import app.auth2.ConsentFormsRepository
import app.auth2.EmailVerificationRepository
import app.auth2.PasswordResetRepository
import app.auth2.RegistrationRepository
import app.auth2.ResendVerificationRepository
import app.auth2.SottRepository
import app.auth2.TokenRefreshRepository
import app.auth2.UserProfileApi
import app.auth2.UsernameAvailabilityRepository
import app.auth2.UsernameUpdateRepository
import app.auth3.AuthSessionManager
import app.login.ConsentForms
import app.registration.form.FormMapper
import app.user.ApiError
import app.user.SocialProvider
import app.user.SsoConfig
import app.user.SsoResult
import app.user.UserInfo
import com.loginradius.androidsdk.helper.LoginRadiusSDK
import com.jaltevio.auth.data.api.LoginRadiusRemoteService
import io.reactivex.Observable
import io.reactivex.Single

interface AuthRepository {

    /**
     * Emits the outcome of registering the user described by the form object, wrapped in an
     * SsoResult.
     */
    fun register(loginRadiusRegistrationObject: RegistrationObject): Observable<SsoResult<UserInfo>>

    /**
     * Fetch the details of the user as UserInfo, using the provided access token.
     */
    fun loginWithAccessToken(accessToken: String): Single<SsoResult<UserInfo>>

    /**
     * Set a nickname (on new registrations).
     */
    fun setNickname(nickname: String?, context: Context): Observable<SsoResult<Boolean>>

    /**
     * Update the nickname.
     */
    fun updateNickname(accessToken: String, nickname: String): Observable<SsoResult<Boolean>>

    /**
     * Send link to reset a forgotten password to the user, if they exist.
     */
    fun lookupUserByEmail(email: String): Observable<SsoResult<Unit>>

    /**
     * Actually reset the password using provided token.
     */
    fun resetPassword(resetToken: String, newPassword: String, confirmNewPassword: String): Observable<SsoResult<Boolean>>

    /**
     * Fetch the consent form that will be used for registrations.
     */
    fun getConsentForms(): Observable<ConsentForms>

    /**
     * Record the user's acceptance of the supplied forms.
     */
    fun updateConsents(accessToken: String, consents: ConsentForms): Observable<SsoResult<Boolean>>

    /**
     * Emits an SsoResult holding a pair of strings that the implementation gets from a token
     * refresh with the API key and secret.
     */
    fun getSott(): Single<SsoResult<Pair<String, String>>>

    /**
     * Confirm the user's email address, using the token provided when the send the original confirmation email.
     */
    fun verifyAccount(verifyToken: String): Observable<SsoResult<UserInfo>>

    /**
     * Fetches a list of [SocialProvider] for use in the sign-in dialog.
     */
    fun getSsoProviders(): Observable<SsoResult<List<SocialProvider>>>

    /**
     * Fetches a web-based [LoginRadiusSDK.WebLogin] for use in the sign-in dialog.
     */
    fun getWebLogin(): LoginRadiusSDK.WebLogin

    /**
     * Fetches a native [LoginRadiusSDK.NativeLogin] for use in the sign-in dialog.
     */
    fun getNativeLogin(): LoginRadiusSDK.NativeLogin

    /**
     * Fetch user by stored access token.
     */
    fun loginWithStoredToken(): Single<SsoResult<UserInfo>>

    /**
     * Apart from the injected ssoProvidersRepository, each operation builds a new helper object on
     * every call. The only mutable field is clientToken.
     */
    class AuthRepositoryImpl(
        private val context: Context,
        private val ssoConfig: SsoConfig,
        private val ssoProvidersRepository: SocialProvidersRepository,
        private val registerMapper: FormMapper<RegistrationObject>,
        private val remoteService: LoginRadiusRemoteService.Endpoints,
        private val errorMapper: ErrorMapper,
        private val ssoTokenUtil: AuthSessionManager
    ) : AuthRepository {

        // Null until initialize copies the API key into it.
        private var clientToken: String? = null

        // Public path: TokenRefreshRepository gets the API URL, key and secret. The private
        // fetchSott used by register goes through SottRepository with the whole config.
        override fun getSott(): Single<SsoResult<Pair<String, String>>> =
            TokenRefreshRepository(ssoTokenUtil, remoteService, ssoConfig.apiUrl).refreshToken(ssoConfig.apiKey, ssoConfig.apiSecret)

        private fun fetchSott(): Observable<SsoResult<String>> =
            SottRepository(ssoConfig, remoteService).fetchSott()

        override fun register(loginRadiusRegistrationObject: RegistrationObject): Observable<SsoResult<UserInfo>> {
            // Captured by both lambdas, so the SOTT from the first step is still available in the
            // third step. By then the stream itself carries the consent forms, not the SOTT.
            var sott = ""

            // Order matters: the SOTT comes first, the consent forms are fetched next, and only
            // then does RegistrationRepository run, getting both values.
            return fetchSott()
                .flatMap { result ->
                    if (!result.isSuccess) TODO("handle sott request errors")
                    sott = result.value!!
                    getConsentForms()
                }
                .flatMap { consentForms ->
                    RegistrationRepository(ssoConfig)
                        .registerUser(sott, consentForms, loginRadiusRegistrationObject, errorMapper, registerMapper)
                }
        }

        override fun loginWithAccessToken(accessToken: String): Single<SsoResult<UserInfo>> {
            return UserProfileApi(ssoConfig, errorMapper).getUserProfile(accessToken)
        }

        // Delegates to UsernameAvailabilityRepository.checkNickname. The context parameter shadows
        // the constructor's context, so the caller's context is the one passed on.
        override fun setNickname(nickname: String?, context: Context): Observable<SsoResult<Boolean>> {
            return UsernameAvailabilityRepository().checkNickname(nickname, errorMapper, context)
        }

        override fun updateNickname(accessToken: String, nickname: String): Observable<SsoResult<Boolean>> =
            UsernameUpdateRepository(errorMapper).updateUsername2(accessToken, nickname)

        // Uses the constructor's context, with the API key and the caller's access token.
        override fun updateConsents(accessToken: String, consents: ConsentForms): Observable<SsoResult<Boolean>> {
            return ConsentAcceptor(context, remoteService).acceptConsents(ssoConfig.apiKey, accessToken, consents)
        }

        // Uses configUrl, not apiUrl, and filters by the API key.
        override fun getConsentForms(): Observable<ConsentForms> =
            ConsentFormsRepository(remoteService, ssoConfig.configUrl)
                .fetchActiveConsents(ssoConfig.apiKey)

        // Implemented by ResendVerificationRepository.resendVerificationEmail with the error
        // mapper.
        override fun lookupUserByEmail(email: String): Observable<SsoResult<Unit>> =
            ResendVerificationRepository().resendVerificationEmail(email, errorMapper)

        override fun resetPassword(resetToken: String, newPassword: String, confirmNewPassword: String): Observable<SsoResult<Boolean>> =
            PasswordResetRepository(errorMapper).resetPassword(resetToken, newPassword, confirmNewPassword)

        override fun verifyAccount(verifyToken: String): Observable<SsoResult<UserInfo>> =
            EmailVerificationRepository(ssoConfig, ssoTokenUtil).verifyEmail(verifyToken, errorMapper)

        // The require check runs before any stream exists: when the SDK doesn't validate, the
        // caller gets an IllegalArgumentException thrown directly, not an error in the stream. The
        // provider repository's Single is turned into an Observable.
        override fun getSsoProviders(): Observable<SsoResult<List<SocialProvider>>> {
            require(isInitialized()) { "LoginRadius must be initialized before use" }
            return ssoProvidersRepository.getSocialProviders()
                .toObservable()
        }

        override fun loginWithStoredToken(): Single<SsoResult<UserInfo>> {
            // An empty stored token yields an already-failed Single: an ApiError with code -40 and
            // a localized message. loginWithAccessToken is never called in that case.
            val existingToken = ssoTokenUtil.accessToken
            return if (!existingToken.isEmpty()) loginWithAccessToken(existingToken) else Single.just(
                SsoResult.fromError(
                    ApiError.ErrorResultBuilder(
                        -40
                    )
                        .withMessage(context.resources.getString(AppResources.trinity_mirror_error_empty_token_error))
                        .build()
                )
            )
        }

        // Each call returns a new WebLogin with setRequired(false); it throws
        // IllegalArgumentException if the SDK doesn't validate.
        override fun getWebLogin(): LoginRadiusSDK.WebLogin {
            require(isInitialized()) { "LoginRadius must be initialized before use" }
            val webLogin = LoginRadiusSDK.WebLogin()
            webLogin.setRequired(false)
            return webLogin
        }

        // Same pattern as getWebLogin, but for NativeLogin.
        override fun getNativeLogin(): LoginRadiusSDK.NativeLogin {
            require(isInitialized()) { "LoginRadius must be initialized before use" }
            val nativeLogin = LoginRadiusSDK.NativeLogin()
            nativeLogin.setRequired(false)
            return nativeLogin
        }

        // Copies the API key, site name, verification URL and reset-password URL from the SSO
        // config into a LoginRadiusSDK.Initialize object.
        fun initialize() {
            clientToken = ssoConfig.apiKey
            val apiConfig = LoginRadiusSDK.Initialize()
            apiConfig.setApiKey(ssoConfig.apiKey)
            apiConfig.setSiteName(ssoConfig.siteName)
            apiConfig.setVerificationUrl(ssoConfig.verificationUrl)
            apiConfig.setResetPasswordUrl(ssoConfig.resetPasswordUrl)
        }

        // Reports the SDK's own validation state; clientToken plays no part in it.
        fun isInitialized(): Boolean = LoginRadiusSDK.validate()
    }
}
