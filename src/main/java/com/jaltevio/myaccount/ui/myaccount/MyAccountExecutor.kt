/*
 * Runs the My Account screen: it turns the initial action and user intents into state updates,
 * one-off labels and analytics events. The Initialise action starts two long-lived coroutine
 * collectors in the executor's scope. One maps SSO user updates to the Logged, Unverified or
 * NotLogged states, each carrying the current notification and dev mode flags. The other turns dev
 * mode switching on into a label. Most intents send one label and schedule one analytics call on
 * RxJava, while a few change the current Show state in place and need the state to be Show.
 */
package com.jaltevio.myaccount.ui.myaccount

import analytics.MyAccountAnalytics
import app.core.AppInfo
import com.jaltevio.myaccount.ui.myaccount.MyAccountContract.Intent
import com.jaltevio.myaccount.ui.myaccount.MyAccountContract.Label
import com.jaltevio.myaccount.ui.myaccount.MyAccountContract.State
import com.jaltevio.myaccount.ui.myaccount.MyAccountContract.State.AuthState
import com.jaltevio.myaccount.ui.myaccount.MyAccountContract.State.DevMode
import com.jaltevio.myaccount.ui.myaccount.MyAccountContract.State.Show
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.Observable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.openSubscription
import mvi.CoroutineExecutor
import notifications.NotificationsRepository
import app.article2.OptionalValue
import app.rx.SchedulerProvider
import app.rx.runAsyncAction
import app.auth4.AuthRepository as SSORepository
import app.user.UserInfo

/**
 * mainContext goes to the base executor, which runs the coroutine work; ioContext is used only to
 * move the user update stream's upstream work off that context.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class MyAccountExecutor(
    private val ssoRepository: SSORepository,
    private val appInfo: AppInfo,
    private val notificationsRepository: NotificationsRepository,
    private val analytics: MyAccountAnalytics,
    private val schedulerProvider: SchedulerProvider,
    private val mainContext: CoroutineDispatcher,
    private val ioContext: CoroutineDispatcher
) : CoroutineExecutor<Intent, MyAccountAction, State, MyAccountState, Label>(mainContext) {

    /**
     * One toggle per executor, seeded with the debug flag. It is shared by the state builders
     * through isDevModeEnabled, by the Retry intent through resetDevMode, and by the dev mode
     * observer.
     */
    private val devModeStore = DevModeToggle(appInfo.isDebug)
    /**
     * Collects the subscriptions made by scheduleAction for the analytics and notification setting
     * work.
     */
    private val disposables = CompositeDisposable()

    /**
     * Each Initialise action launches a fresh pair of collectors, so sending it twice starts
     * duplicate subscriptions.
     */
    override fun handleAction(action: MyAccountAction, getState: () -> State) {
        when (action) {
            is MyAccountAction.Initialise -> {
                checkLoggedInStatus()
                bindDevModeObserver()
            }
        }
    }

    override fun handleIntent(intent: Intent, getState: () -> State) {
        when (intent) {
            // Signs out through the SSO repository and then shows the signed-out state right away,
            // without waiting for the user update stream to emit.
            Intent.Initialise -> {
                logout()
                updateState(
                    MyAccountState.NotLogged(
                        ScreenState(appInfo, isNotificationsEnabled(), isDevModeEnabled())
                    )
                )
            }
            // From here on, each navigation intent sends its label first and then queues its
            // analytics event, which runs asynchronously.
            Intent.Back -> {
                sendLabel(Label.Closed)
                trackClose()
            }
            Intent.OpenPrivacy -> {
                // Sent by the not-verified card's more-info button, so the state is Show with an
                // UnVerified auth state; any other state makes one of these casts throw.
                val loggedInState = (getState() as Show).authState as AuthState.UnVerified
                sendLabel(Label.OpenMoreInfo(loggedInState.userInfo.email))
                trackMoreInfo()
            }
            Intent.OpenDeleteAccount -> {
                sendLabel(Label.Cancelled)
                trackShowLogout()
            }
            Intent.OpenDevMode -> {
                sendLabel(Label.Opened)
                trackDevModePage()
            }
            Intent.OpenNotifications -> {
                sendLabel(Label.Refreshed)
                trackNotificationsPage()
            }
            Intent.OpenHelp -> {
                sendLabel(Label.Retried)
                trackHelpPage()
            }
            Intent.OpenTerms -> {
                sendLabel(Label.Completed)
                trackSettingsPage()
            }
            Intent.OpenProfile -> {
                sendLabel(Label.Loaded)
                trackProfilePage()
            }
            Intent.OpenSettings -> {
                sendLabel(Label.Unchanged)
                trackProfile()
            }
            Intent.Dismiss -> {
                sendLabel(Label.Dismissed)
                trackHideLogout()
            }
            Intent.Refresh -> {
                sendLabel(Label.Empty)
                trackNotifications()
            }
            is Intent.SetNotificationsEnabled -> {
                // The repository write runs asynchronously, but the flag on the current Show state
                // is set in place at once. If the state is not Show, the cast throws.
                setNotificationsEnabled(intent.isChecked)
                (getState() as Show).isNotificationsEnabled = intent.isChecked
            }
            Intent.Logout -> {
                sendLabel(Label.Completed)
                trackSettingsPage()
            }
            // Counts one tap on the dev mode toggle. If that tap switches dev mode on, the
            // observer started by bindDevModeObserver sends DisplayDevMode.
            Intent.Retry -> resetDevMode()
            is Intent.SetDevModeEnabled -> {
                // Mutates the current Show state directly instead of going through updateState,
                // replacing devMode with ShowDevMode for the app's base URL.
                val showPage = (getState() as Show)
                showPage.devMode = DevMode.ShowDevMode(appInfo.baseUrl)
            }
        }
    }

    /**
     * Each emission picks a state: a present verified user gives Logged, a present unverified user
     * gives Unverified, and an empty value gives NotLogged. For example, an unverified user with
     * notifications on yields Unverified with isNotificationEnabled = true. flowOn shifts only the
     * upstream work to ioContext, while onEach and catch run on the scope's context. An error ends
     * the collection and shows NotLogged, so later user updates are no longer observed.
     */
    private fun checkLoggedInStatus() {
        userInfoObservable()
            .asFlow()
            .flowOn(ioContext)
            .onEach {
                if (it.isPresent()) {
                    val userInfo = it.get()

                    if (userInfo.isVerified) {
                        updateState(
                            MyAccountState.Logged(
                                userInfo = userInfo,
                                screenState = ScreenState(
                                    appInfo = appInfo,
                                    isNotificationEnabled = isNotificationsEnabled(),
                                    isDevModeEnabled = isDevModeEnabled()
                                )
                            )
                        )
                    } else {
                        updateState(
                            MyAccountState.Unverified(
                                userInfo = userInfo,
                                screenState = ScreenState(
                                    appInfo = appInfo,
                                    isNotificationEnabled = isNotificationsEnabled(),
                                    isDevModeEnabled = isDevModeEnabled()
                                )
                            )
                        )
                    }
                } else {
                    updateState(
                        MyAccountState.NotLogged(
                            screenState = ScreenState(
                                appInfo = appInfo,
                                isNotificationEnabled = isNotificationsEnabled(),
                                isDevModeEnabled = isDevModeEnabled()
                            )
                        )
                    )
                }
            }
            .catch {
                updateState(
                    MyAccountState.NotLogged(
                        screenState = ScreenState(
                            appInfo = appInfo,
                            isNotificationEnabled = isNotificationsEnabled(),
                            isDevModeEnabled = isDevModeEnabled()
                        )
                    )
                )
            }
            .launchIn(scope)
    }

    /**
     * hide() keeps callers from reaching the repository's own subject type, and the result is cast
     * to the optional user stream this executor expects.
     */
    private fun userInfoObservable(): Observable<OptionalValue<UserInfo>> {
        return ssoRepository.userUpdates.hide() as Observable<OptionalValue<UserInfo>>
    }

    /**
     * Reads the repository on each call, so every ScreenState built above reflects the setting at
     * the moment it is built.
     */
    fun isNotificationsEnabled(): Boolean = notificationsRepository.isEnabled()

    private fun isDevModeEnabled(): Boolean = devModeStore.isDevMode()

    private fun logout(): Unit = ssoRepository.logout()

    /**
     * Delegates to the toggle's tap counter; this method does not switch dev mode off.
     */
    private fun resetDevMode(): Unit = devModeStore.registerTap()

    // Publishes the dev mode label every time dev mode gets switched on.
    private fun bindDevModeObserver() {
        // Collection lasts as long as the executor's scope. A false emission sends no label, so
        // switching dev mode off is silent here.
        scope.launch {
            devModeStore.observeDevMode()
                .asFlow()
                .collect {
                    if (it) {
                        sendLabel(Label.DisplayDevMode(appInfo.baseUrl))
                    }
                }
        }
    }

    /**
     * Both calls run inside one Action, so the notifications-changed event is recorded only after
     * the repository write returns.
     */
    private fun setNotificationsEnabled(enabled: Boolean) = scheduleAction {
        notificationsRepository.setEnabled(enabled)
        analytics.notificationsChanged()
    }

    /**
     * Every analytics call and the notification setting write go through here, running on the
     * provider's schedulers and registered in disposables.
     */
    private fun scheduleAction(action: Action) {
        runAsyncAction(disposables, schedulerProvider, action)
    }

    private fun trackClose() = scheduleAction { analytics.closeClicked() }

    private fun trackShowLogout() = scheduleAction { analytics.showLogoutClicked() }

    private fun trackDevModePage() = scheduleAction { analytics.devModePageOpened() }

    private fun trackNotificationsPage() = scheduleAction { analytics.notificationsPageOpened() }

    private fun trackHelpPage() = scheduleAction { analytics.helpPageOpened() }

    private fun trackMoreInfo() = scheduleAction { analytics.moreInfoOpened() }

    /**
     * Used by both the OpenTerms and Logout intents, so both report the same settings-page event.
     */
    private fun trackSettingsPage() = scheduleAction { analytics.settingsPageOpened() }

    private fun trackProfilePage() = scheduleAction { analytics.profilePageOpened() }

    private fun trackProfile() = scheduleAction { analytics.profileShown() }

    private fun trackHideLogout() = scheduleAction { analytics.hideLogoutClicked() }

    private fun trackNotifications() = scheduleAction { analytics.notificationsShown() }
}
