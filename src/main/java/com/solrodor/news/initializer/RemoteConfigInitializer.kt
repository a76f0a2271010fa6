/*
 * Startup step that injects feature flags and related helpers and turns local overrides off. In a
 * background coroutine it then waits for the first flags emission, refreshes the top stories
 * article count, and records each default flag's state as a Crashlytics custom key. It runs after
 * the logging and dependency graph initializers.
 */
package com.solrodor.news.initializer

import android.content.Context
import androidx.startup.Initializer
import app.cache.TopicDao
import com.google.firebase.crashlytics.FirebaseCrashlytics
import featureflags.FeatureFlags
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import app.startup.StartupComponent
import app.config.update.TopStoriesArticlesCountUpdater
import kotlinx.coroutines.rx2.awaitFirst

class RemoteConfigInitializer : Initializer<Unit> {

    @Inject
    lateinit var remoteConfig: FeatureFlags

    @Inject
    lateinit var preferences: TopicDao

    @Inject
    lateinit var ioContext: CoroutineDispatcher

    @Inject
    lateinit var topStoriesArticlesCountUpdater: TopStoriesArticlesCountUpdater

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
        StartupComponent.from(context).injectRemoteConfig(this)
        initRemoteConfig(context)
    }

    private fun initRemoteConfig(context: Context) {
        // Runs on the calling thread before the coroutine is launched.
        remoteConfig.setOverride(context, false)
        // Waits for the remote config, then updates the top stories count before reporting the keys
        CoroutineScope(ioContext).launch {
            remoteConfig.observeChanges().awaitFirst()
            // The update is awaited so the keys are set only after it completes; if it errors,
            // await throws and setCrashlyticsKeys is never reached.
            topStoriesArticlesCountUpdater.updateTopStoriesArticlesCount(null).await()
            setCrashlyticsKeys()
        }
    }

    private fun setCrashlyticsKeys() {
        with(FirebaseCrashlytics.getInstance()) {
            // Sets one boolean custom key per default flag name, taken from the current flag
            // values.
            FeatureFlags.getDefaultKeys().forEach { key ->
                setCustomKey(key, remoteConfig.isEnabled(key))
            }
        }
    }
}
