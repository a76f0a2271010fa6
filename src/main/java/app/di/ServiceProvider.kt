package app.di

import app.analytics2.VideoAnalytics
import app.auth.ErrorMapper
import app.auth.SocialProvidersRepository
import app.auth3.AuthSessionManager
import app.rx.SchedulerProvider
import auth.ConsentService
import auth2.AuthRepository
import navigation.AuthNavigator

/**
 * Gives access to the auth, navigation, analytics and scheduling dependencies. Callers receive the
 * declared return types.
 */
interface ServiceProvider {
    fun getAnalyticsTracker2(): AuthNavigator
    fun getErrorMapper(): ErrorMapper
    fun getLoginRadius(): AuthRepository
    fun getSchedulerProvider(): SchedulerProvider
    fun getSessionService(): ConsentService
    fun getSocialLogin(): VideoAnalytics
    fun getSsoProvidersRepository(): SocialProvidersRepository
    fun getSsoTokenUtil(): AuthSessionManager
    fun getUserProfileService(): app.auth4.AuthRepository
}
