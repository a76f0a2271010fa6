/*
 * Drives the main activity's startup and teardown. initialize runs a fixed sequence: a background
 * analytics action, flavor UI, the landing screen when online, update registration, media browser
 * creation, SSO validation, a one-time tutorial and the consent prompt. The presenter is also the
 * AppUpdater listener and reacts to denied, progress and downloaded update events. Rx
 * subscriptions collect in one CompositeDisposable that release disposes along with the updater
 * and media browser. A disposed CompositeDisposable disposes anything added later, so initialize
 * must not be called again on a released instance.
 */
package com.solrodor.news.ui.topic.main.activity

import app.analytics2.ErrorAnalytics
import app.analytics2.ShareAnalytics
import app.appupdate.AppUpdater
import app.auth4.AuthRepository
import com.jaltevio.ayrshirelive.R
import app.common.PreferenceStore
import app.flavor.FlavorConfig
import consent.ConsentManager
import logging.Logger
import app.mediabrowser.MediaBrowserController
import app.mediabrowser.MediaBrowserControllerImpl
import app.mediabrowser.ShallowMediaBrowserController
import app.navigation.AuthNavigator
import network.NetworkChecker
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import app.repository.Refreshable
import app.repository.TopicRepository
import app.rx.SchedulerProvider
import app.rx.runAsyncAction

class MainMirrorPresenter(
    private val activity: MainMirrorActivity,
    private val mainScreenAnalyticsRepository: ErrorAnalytics,
    private val topicAnalyticsRepository: ShareAnalytics,
    val inAppUpdates: AppUpdater,
    private val schedulerProvider: SchedulerProvider,
    private val networkChecker: NetworkChecker,
    private val ssoRepository: AuthRepository,
    private val authNavigation: AuthNavigator,
    private val configRepository: Refreshable,
    private val topicRepository: TopicRepository,
    private val userPrefManager: PreferenceStore,
    private val flavorConfig: FlavorConfig,
    private val cmpManager: ConsentManager
) : AppUpdater.AppUpdateListener {

    /**
     * Holds the subscriptions from checkSso and scheduleTopicRefresh until release disposes them
     * together.
     */
    private val disposables = CompositeDisposable()
    /**
     * Chosen once at construction. A device without media browser support gets the shallow
     * variant, so the start, stop, create and destroy calls need no null or capability checks.
     */
    val mediaBrowserController: MediaBrowserController = createMediaBrowserController(activity)

    fun stopMediaBrowser() {
        mediaBrowserController.stop()
    }

    fun startMediaBrowser() {
        mediaBrowserController.start()
    }

    /**
     * AppUpdater callbacks
     */

    override fun onImmediateUpdateDenied() {
        // Denying an immediate update closes the activity and removes its task, while a denied
        // flexible update only logs.
        Logger.tree.debug("#onImmediateUpdateCancelled")
        activity.finishAndRemoveTask()
    }

    override fun onFlexibleUpdateDenied() {
        Logger.tree.debug("#onFlexibleUpdateCancelled")
    }

    override fun onUpdateDownloaded() {
        Logger.tree.debug("#onDownloadCompleted")
        // The update is installed only when the user taps the snackbar action, which calls
        // completeUpdate2.
        activity.showSnackbar(
            activity.getString(R.string.snackbar_download_completed_message),
            activity.getString(R.string.snackbar_download_completed_btn),
            {
                inAppUpdates.completeUpdate2()
            }
        )
    }

    override fun onProgressUpdate(bytesDownloaded: Long, totalBytes: Long) {
        Logger.tree.debug("#onProgressUpdate: %s out of %s.", bytesDownloaded, totalBytes)
    }

    /**
     * Lifecycle events
     */

    fun initialize() {
        // The calls run in this order on every initialize. The consent prompt comes last, after
        // the landing and tutorial calls.
        scheduleTopicRefresh()
        setupFlavorUi()
        showLandingIfOnline()
        registerInAppUpdates()
        mediaBrowserController.create()
        checkSso()
        showTutorialIfNeeded()
        cmpManager.showIfNeeded()
    }

    fun release() {
        // The listener is cleared before destroy, so the updater no longer references this
        // presenter afterwards.
        releaseInAppUpdates()
        mediaBrowserController.destroy()
        disposables.dispose()
    }

    fun markTopicsSeen() {
        // Both calls pass true: selected topics are refreshed and the config repository is set to
        // loading.
        topicRepository.refreshSelectedTopics(true)
        configRepository.setLoading(true)
    }

    fun onTopicScreenClosed() {
        topicAnalyticsRepository.onShareCancelled()
    }

    private fun showLandingIfOnline() {
        // The landing is always prepared but shown only when the network checker reports a
        // connection.
        activity.prepareLanding()
        if (networkChecker.isConnected()) {
            activity.showLanding()
        }
    }

    private fun checkSso() {
        // A successful validation opens the SSO notice dialog and a failure is only logged. The
        // subscription is registered so release cancels it.
        addDisposable(
            ssoRepository.validate()
                .compose(schedulerProvider.getCompletableTransformer())
                .subscribe({ showAuthDialog() }, { Logger.tree.warn(it) })
        )
    }

    private fun setupFlavorUi() {
        activity.applyFlavor(isFlavorEnabled())
    }

    private fun createMediaBrowserController(activity: MainMirrorActivity): MediaBrowserController {
        return if (activity.supportsMediaBrowser())
            MediaBrowserControllerImpl(activity)
        else ShallowMediaBrowserController()
    }

    private fun isFlavorEnabled() = flavorConfig.isEnabled()

    private fun registerInAppUpdates() {
        inAppUpdates.checkForUpdate()
        // The update check is started before this presenter is attached as its listener.
        inAppUpdates.setListener(this)
    }

    private fun releaseInAppUpdates() {
        inAppUpdates.setListener(null)
        inAppUpdates.destroy()
    }

    private fun showAuthDialog() {
        authNavigation.showSsoNoticeDialog(activity.supportFragmentManager)
    }

    private fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    private fun scheduleTopicRefresh() {
        // Runs the action through the scheduler provider and registers its subscription in
        // disposables.
        runAsyncAction(disposables, schedulerProvider) {
            mainScreenAnalyticsRepository.onNetworkError()
        }
    }

    private fun showTutorialIfNeeded() {
        val isTutorialEnabled = activity.resources.getBoolean(R.bool.user_tutorial_enabled)
        val userHasBeenShown = userPrefManager.isNewUserTutorialShown
        // The tutorial needs both the resource flag and an unset preference. Marking it right
        // after showing limits it to one appearance per preference store.
        if (isTutorialEnabled && !userHasBeenShown) {
            activity.showUserTutorial()
            userPrefManager.markNewUserTutorialShown()
        }
    }
}
