/*
 * Factory functions that build the app's analytics objects from a few shared dependencies and keep
 * no state of their own. The Firebase analytics repository and the Chartbeat tracker are each
 * built once by their own factory. Most other factories take one or both of them as arguments, so
 * callers must create those two first and pass the same instances on. Each factory returns an
 * interface type from app.analytics2, implemented by a concrete class from app.analytics or by a
 * Comscore callback.
 */
package app.analytics.di

import android.app.Application
import android.content.Context
import analytics.ChartbeatTracker
import analytics.ComscoreLifecycleCallbacks
import app.analytics.ArticleTracker
import app.analytics.BookmarkTracker
import app.analytics.DiscoverTracker
import app.analytics.FirebaseAnalyticsRepository
import app.analytics.FirebaseAnalyticsRepositoryImpl
import app.analytics.MainMenuAnalytics
import app.analytics.PodcastAnalytics
import app.analytics.SettingsAnalytics
import app.analytics.ShortcutAnalytics
import app.analytics.SsoTracker
import app.analytics.TopicAnalytics
import app.analytics2.ArticleAnalytics
import app.analytics2.ArticleMetadata
import app.analytics2.CommentAnalytics
import app.analytics2.EngagementAnalytics
import app.analytics2.ErrorAnalytics
import app.analytics2.NavigationAnalytics
import app.analytics2.PaywallAnalytics
import app.analytics2.SessionAnalytics
import app.analytics2.SessionTracker
import app.analytics2.ShareAnalytics
import app.analytics2.VideoAnalytics
import app.auth4.AuthRepository
import com.google.firebase.analytics.FirebaseAnalytics
import settings.ApiKeyProvider
import app.flavor.FlavorConfig

object AnalyticsModule {
    /**
     * Bundles the Firebase instance with the config, flavor, API key provider and auth repository;
     * every factory here except createChartbeatManager and createActivityLifecycleCallbacks needs
     * the object this returns.
     */
    fun createFirebaseAnalyticsRepository(
        context: Context,
        analyticsConfig: ArticleMetadata,
        flavorConfig: FlavorConfig,
        advertisingIdRepository: ApiKeyProvider,
        ssoRepository: AuthRepository
    ): FirebaseAnalyticsRepository {
        // getInstance returns the process-wide FirebaseAnalytics, so repeated calls to this
        // factory share one underlying instance.
        val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

        return FirebaseAnalyticsRepositoryImpl(
            context = context,
            analyticsConfig = analyticsConfig,
            firebaseAnalytics = firebaseAnalytics,
            flavorConfig = flavorConfig,
            advertisingIdRepository = advertisingIdRepository,
            ssoRepository = ssoRepository,
        )
    }

    /**
     * Needs both the Firebase repository and the Chartbeat tracker; createScreenTracker,
     * createEventTracker and createChartbeatTracker follow the same two-argument pattern with a
     * different concrete class.
     */
    fun createAnalyticsTracker(
        firebaseAnalyticsRepository: FirebaseAnalyticsRepository,
        chartbeatManager: ChartbeatTracker
    ): ArticleAnalytics {
        return ArticleTracker(firebaseAnalyticsRepository, chartbeatManager)
    }

    /**
     * This factory passes on the value returned by observeApiKey(), not the provider itself, so
     * SsoTracker gets only that value.
     */
    fun createAdvertisingTracker(
        firebaseAnalyticsRepository: FirebaseAnalyticsRepository,
        chartbeatManager: ChartbeatTracker,
        advertisingIdRepository: ApiKeyProvider
    ): VideoAnalytics {
        return SsoTracker(
            firebaseAnalyticsRepository,
            chartbeatManager,
            advertisingIdRepository.observeApiKey()
        )
    }

    fun createScreenTracker(
        firebaseAnalyticsRepository: FirebaseAnalyticsRepository,
        chartbeatManager: ChartbeatTracker
    ): EngagementAnalytics {
        return BookmarkTracker(firebaseAnalyticsRepository, chartbeatManager)
    }

    /**
     * Of the flavor config, only the main app domain reaches the Chartbeat tracker.
     */
    fun createChartbeatManager(
        context: Context,
        config: ArticleMetadata,
        flavorConfig: FlavorConfig
    ): ChartbeatTracker {
        return ChartbeatTracker(context, config, flavorConfig.getMainAppDomain())
    }

    fun createEventTracker(
        firebaseAnalyticsRepository: FirebaseAnalyticsRepository,
        chartbeatManager: ChartbeatTracker
    ): NavigationAnalytics {
        return DiscoverTracker(firebaseAnalyticsRepository, chartbeatManager)
    }

    /**
     * Needs only the Firebase repository; the next three factories follow the same
     * single-dependency pattern.
     */
    fun createUserTracker(firebaseAnalyticsRepository: FirebaseAnalyticsRepository): ErrorAnalytics {
        return MainMenuAnalytics(firebaseAnalyticsRepository)
    }

    fun createSessionTracker(firebaseAnalyticsRepository: FirebaseAnalyticsRepository): SessionTracker {
        return SettingsAnalytics(firebaseAnalyticsRepository)
    }

    fun createDeviceTracker(firebaseAnalyticsRepository: FirebaseAnalyticsRepository): SessionAnalytics {
        return PodcastAnalytics(firebaseAnalyticsRepository)
    }

    fun createSearchTracker(firebaseAnalyticsRepository: FirebaseAnalyticsRepository): PaywallAnalytics {
        return ShortcutAnalytics(firebaseAnalyticsRepository)
    }

    /**
     * Only the config's isPremium flag reaches the Comscore callbacks, and the returned object
     * sees activity events only after it is registered with the Application.
     */
    fun createActivityLifecycleCallbacks(config: ArticleMetadata): Application.ActivityLifecycleCallbacks {
        return ComscoreLifecycleCallbacks(config.isPremium)
    }

    fun createChartbeatTracker(
        firebaseAnalyticsRepository: FirebaseAnalyticsRepository,
        chartbeatManager: ChartbeatTracker
    ): ShareAnalytics {
        return TopicAnalytics(firebaseAnalyticsRepository, chartbeatManager)
    }

    fun createFirebaseTracker(firebaseAnalyticsRepository: FirebaseAnalyticsRepository): CommentAnalytics {
        // The fully qualified name picks the app.analytics class, because the plain name
        // VideoAnalytics resolves to the app.analytics2 interface imported above.
        return app.analytics.VideoAnalytics(firebaseAnalyticsRepository)
    }


}
