/*
 * Builds the topic screen's deep-link handler, router and main presenter from collaborators passed
 * in by the caller. Each method casts the given context to an Activity type, so a non-Activity
 * context throws ClassCastException. createTopicPresenter needs a LinkDispatcherNavigatable, which
 * createLinkDispatcherNavigator can supply from the same activity. Nothing is cached, so each call
 * builds a new object.
 */
package app.topic.wiring

import android.app.Activity
import android.content.Context
import app.analytics2.ErrorAnalytics
import app.analytics2.ShareAnalytics
import app.appupdate.AppUpdater
import app.auth4.AuthRepository
import app.common.PreferenceStore
import app.deeplink.IntentHandler
import app.flavor.FlavorConfig
import app.navigation.AuthNavigator
import app.navigatable.LinkDispatcherNavigatable
import app.navigation.AppRouter
import app.repository.Refreshable
import app.repository.TopicRepository
import app.rx.SchedulerProvider
import com.solrodor.news.ui.topic.main.activity.DeepLinkHandler
import com.solrodor.news.ui.topic.main.activity.MainMirrorActivity
import com.solrodor.news.ui.topic.main.activity.MainMirrorPresenter
import consent.ConsentManager
import network.AppDomainMatcher
import network.NetworkChecker

object TopicPresenterFactory {

    fun createTopicPresenter(
        context: Context,
        linkDispatcherNavigatable: LinkDispatcherNavigatable,
        analyticsRepository: ErrorAnalytics,
        domainChecker: AppDomainMatcher
    ): IntentHandler {
        // Returns a DeepLinkHandler, typed as IntentHandler, tied to the activity and the given
        // navigation, analytics and domain checker.
        return DeepLinkHandler(
            activity = context as Activity,
            navigation = linkDispatcherNavigatable,
            analyticsRepository = analyticsRepository,
            domainChecker = domainChecker
        )
    }

    fun createLinkDispatcherNavigator(context: Context): LinkDispatcherNavigatable {
        return AppRouter(
            activity = context as Activity
        )
    }

    fun createTopicActivityPresenter(
        context: Context,
        analyticsRepository: ErrorAnalytics,
        topicAnalyticsRepository: ShareAnalytics,
        inAppUpdates: AppUpdater,
        schedulerProvider: SchedulerProvider,
        networkChecker: NetworkChecker,
        ssoRepository: AuthRepository,
        authNavigatable: AuthNavigator,
        configRepository: Refreshable,
        topicRepository: TopicRepository,
        userPrefManager: PreferenceStore,
        flavorConfig: FlavorConfig,
        cmpManager: ConsentManager
    ): MainMirrorPresenter {
        // The context must be a MainMirrorActivity, not just any Activity. The arguments are
        // passed by position, so their order must match the MainMirrorPresenter constructor's.
        return MainMirrorPresenter(
            context as MainMirrorActivity,
            analyticsRepository,
            topicAnalyticsRepository,
            inAppUpdates,
            schedulerProvider,
            networkChecker,
            ssoRepository,
            authNavigatable,
            configRepository,
            topicRepository,
            userPrefManager,
            flavorConfig,
            cmpManager
        )
    }
}
