/*
 * Declares the read-only set of shared auth objects a consumer can obtain, including both the
 * auth2 AuthRepository and the app.auth4 AuthRepository, which are distinct types.
 */
package app.di

import app.analytics2.VideoAnalytics
import app.auth.ErrorMapper
import app.auth.SocialProvidersRepository
import app.auth3.AuthSessionManager
import app.rx.SchedulerProvider
import auth.ConsentService
import auth2.AuthRepository
import app.navigation.AuthNavigator

interface ServiceProvider {
    val authNavigator: AuthNavigator
    val errorMapper: ErrorMapper
    val loginRadius: AuthRepository
    val schedulerProvider: SchedulerProvider
    val sessionService: ConsentService
    val socialLogin: VideoAnalytics
    val ssoProvidersRepository: SocialProvidersRepository
    val ssoTokenUtil: AuthSessionManager
    val userProfileService: app.auth4.AuthRepository
}
