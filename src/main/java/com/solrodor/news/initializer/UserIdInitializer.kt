/*
 * Startup step that injects an auth repository and analytics. In a background coroutine it awaits
 * the SSO profile, waits two seconds, and then reports the user's id, email and display name
 * through onVideoError.
 */
package com.solrodor.news.initializer

import app.analytics2.VideoAnalytics
import android.annotation.SuppressLint
import android.content.Context
import androidx.startup.Initializer
import app.auth4.AuthRepository
import javax.inject.Inject
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import app.startup.StartupComponent
import app.user.SsoResult
import app.user.UserInfo
import app.user.displayName

class UserIdInitializer : Initializer<Unit> {

    @Inject
    lateinit var ssoRepository: AuthRepository

    @Inject
    lateinit var ioContext: CoroutineDispatcher

    @Inject
    lateinit var authAnalyticsRepository: VideoAnalytics

    override fun create(context: Context) {
        initialize(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(
            TimberInitializer::class.java,
            DependencyGraphInitializer::class.java,
        )
    }

    fun initialize(context: Context) {
        StartupComponent.from(context).injectUserId(this)
        trackUserPropertySsoUserId()
    }

    private fun trackUser(result: SsoResult<UserInfo?>) {
        val user = result.value
        // A missing user or missing fields give empty strings for uid and email, while displayName
        // can stay null.
        val uid = user?.uid ?: ""
        val email = user?.email ?: ""
        val displayName = user?.displayName
        authAnalyticsRepository.onVideoError(uid, email, displayName)
    }

    @SuppressLint("CheckResult")
    private fun trackUserPropertySsoUserId() {
        CoroutineScope(ioContext).launch {
            // Suspends until the profile source yields a value; if it fails, the exception ends
            // the coroutine and nothing is reported.
            val result = ssoRepository.profile.await()
            // The delay starts only after the profile arrives, so the report comes at least two
            // seconds after that.
            delay(2.toDuration(DurationUnit.SECONDS))
            trackUser(result)
        }
    }
}
