/*
 * Builds the authentication and registration services by hand, one factory method per type. The
 * object holds no state of its own. The Endpoints interface is built first, from an OkHttpClient
 * and Moshi. It feeds the social-providers repository, which joins the error mapper and session
 * manager to build the central auth2 AuthRepository. That repository is then wrapped by the
 * smaller services, and those services plus the stores go into the app.auth4 user repository, so
 * callers must build dependencies in that order.
 */
package app.di

import android.content.Context
import app.auth.ErrorMapper
import app.auth.RegisterUseCaseProvider
import app.auth.SocialProvidersRepository
import app.auth.impl.UserRepositoryImpl
import app.auth3.AuthSessionManager
import app.auth4.UserStore
import app.registration.form.FormDefinitionSource
import app.registration.form.FormFieldsProvider
import app.registration.form.RegistrationFormDefinition
import app.registration.form.RegistrationMapper
import app.rx.SchedulerProvider
import app.user.SsoConfig
import auth.AuthApi
import auth.ConsentService
import auth.LoginRadiusAuthApi
import auth.LoginRadiusConsentService
import auth.LoginRadiusUserService
import auth.NoticeRepository
import auth.NoticeStore
import auth.PasswordResetService
import auth.PasswordResetServiceImpl
import auth.SessionClearer
import auth.SocialProvidersService
import auth.SocialProvidersSource
import auth.SsoSessionCleaner
import auth.UserPreferences
import auth2.AuthRepository
import com.jaltevio.auth.data.api.LoginRadiusRemoteService
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient

/**
 * No provider caches its result, so calling one twice builds its object twice; sharing one
 * instance between consumers is up to the caller.
 */
object ServiceModule {
    fun provideAccountVerificationService(loginRadius: AuthRepository): AuthApi {
        return LoginRadiusAuthApi(loginRadius)
    }

    fun provideClearSessionService(ssoTokenUtil: AuthSessionManager): SessionClearer {
        return SsoSessionCleaner(ssoTokenUtil)
    }

    fun provideSessionService(loginRadius: AuthRepository): ConsentService {
        return LoginRadiusConsentService(loginRadius)
    }

    fun provideForgotPasswordService(
        schedulerProvider: SchedulerProvider,
        errorMapper: ErrorMapper,
    ): PasswordResetService {
        return PasswordResetServiceImpl(schedulerProvider,
                errorMapper)
    }

    fun provideLoginRadius(
        context: Context,
        config: SsoConfig,
        remoteService: LoginRadiusRemoteService.Endpoints,
        ssoProvidersRepository: SocialProvidersRepository,
        errorMapper: ErrorMapper,
        ssoTokenUtil: AuthSessionManager,
    ): AuthRepository {
        // A new RegistrationMapper is created here rather than passed in, so it is not the same
        // instance as the one built in provideUserDetailsService.
        val loginRadius = AuthRepository.AuthRepositoryImpl(
                context,
                config,
                ssoProvidersRepository,
                RegistrationMapper(),
                remoteService,
                errorMapper,
                ssoTokenUtil)

        // The check runs after construction but before initialize, so an empty apiKey or siteName
        // throws IllegalStateException and initialize is never called on that instance.
        if (config.apiKey.isEmpty() || config.siteName.isEmpty()) {
            throw IllegalStateException(
                    "You need init ServiceLocator with valid loginRadius key and siteName")
        }

        // Only a repository that passed the check and has been initialized is handed back to
        // callers.
        loginRadius.initialize()

        return loginRadius
    }

    fun provideErrorMapper(context: Context): ErrorMapper {
        return ErrorMapper(context)
    }

    /**
     * Builds a client from the given OkHttpClient and Moshi and creates an Endpoints
     * implementation from it; both provideLoginRadius and provideSsoProvidersRepository take an
     * Endpoints as input.
     */
    fun provideRemoteService(okHttpClient: OkHttpClient, moshi: Moshi): LoginRadiusRemoteService.Endpoints {
        return LoginRadiusRemoteService.Companion.createBuilder(okHttpClient, moshi).build()
                .create(LoginRadiusRemoteService.Endpoints::class.java)
    }

    fun provideProfileStorage(context: Context): UserStore {
        return UserPreferences(context)
    }

    fun provideRefreshTokenService(loginRadius: AuthRepository): SocialProvidersSource {
        return SocialProvidersService(loginRadius)
    }

    fun provideUserDetailsService(
        loginRadius: AuthRepository,
        errorMapper: ErrorMapper,
        schedulerProvider: SchedulerProvider,
    ): FormDefinitionSource {
        // Wraps the auth2 repository together with a new RegistrationMapper, the error mapper and
        // the scheduler provider.
        return RegisterUseCaseProvider(loginRadius,
                RegistrationMapper(),
                errorMapper,
                schedulerProvider)
    }

    fun provideSsoResultMapper(): FormFieldsProvider {
        return RegistrationFormDefinition()
    }

    /**
     * Returns the app.auth4 AuthRepository, a different type from the auth2 AuthRepository
     * imported above and taken here as loginRadius.
     */
    fun provideUserProfileRepository(
        context: Context,
        profileStorage: UserStore,
        clearSessionService: SessionClearer,
        forgotPasswordService: PasswordResetService,
        userValidationService: NoticeRepository,
        ssoNoticeStorage: NoticeStore,
        accountVerificationService: AuthApi,
        loginRadius: AuthRepository,
        ssoTokenUtil: AuthSessionManager,
        refreshTokenService: SocialProvidersSource,
    ): app.auth4.AuthRepository {
        // Arguments are positional and their order differs from the parameter list: context goes
        // eighth, after the auth2 repository, so any change must follow the UserRepositoryImpl
        // constructor order.
        return UserRepositoryImpl(profileStorage,
                clearSessionService,
                forgotPasswordService,
                userValidationService,
                ssoNoticeStorage,
                accountVerificationService,
                loginRadius,
                context,
                ssoTokenUtil,
                refreshTokenService)
    }

    fun provideSsoNoticeStorage(context: Context): NoticeStore {
        // Uses the SharedPrefsNoticeStore implementation nested inside NoticeStore.
        return NoticeStore.SharedPrefsNoticeStore(context)
    }

    fun provideSsoProvidersRepository(
        ssoConfig: SsoConfig,
        remoteService: LoginRadiusRemoteService.Endpoints,
    ): SocialProvidersRepository {
        return SocialProvidersRepository(ssoConfig, remoteService)
    }

    fun provideSsoTokenUtil(context: Context): AuthSessionManager {
        return AuthSessionManager(context)
    }

    fun provideUserValidationService(loginRadius: AuthRepository): NoticeRepository {
        return LoginRadiusUserService(
                loginRadius)
    }
}
