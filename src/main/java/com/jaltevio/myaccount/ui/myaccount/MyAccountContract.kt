/*
 * Declares the intents the account screen can send, the states it renders and the one-off labels
 * it emits, and ties them together as the three type parameters of a StoreController. The state
 * starts as Initial, and the reducer replaces it with either Show or Failure. Show pairs the auth
 * state with dev-mode visibility, the notification toggle and the version name.
 */
package com.jaltevio.myaccount.ui.myaccount

import app.user.UserInfo
import mvi.StoreController

interface MyAccountContract : StoreController<MyAccountContract.Intent, MyAccountContract.State, MyAccountContract.Label> {

    sealed class Intent {
        object Initialise : Intent()
        object Logout : Intent()
        object Refresh : Intent()
        object OpenHelp : Intent()
        object OpenPrivacy : Intent()
        object OpenTerms : Intent()
        object OpenDeleteAccount : Intent()
        data class SetNotificationsEnabled(val isChecked: Boolean) : Intent()

        object OpenSettings : Intent()
        object Dismiss : Intent()
        object OpenNotifications : Intent()
        object OpenProfile : Intent()
        object Back : Intent()
        object Retry : Intent()

        object OpenDevMode : Intent()
        data class SetDevModeEnabled(val apiEndPoint: String) : Intent()
    }


    sealed class State {
        object Initial : State()

        /**
         * devMode and isNotificationsEnabled are var, so they can be reassigned on an existing
         * instance, while authState and versionName are fixed at construction.
         */
        data class Show(
            val authState: AuthState,
            var devMode: DevMode,
            var isNotificationsEnabled: Boolean,
            val versionName: String
        ) : State()

        /**
         * Not a data class, so two failures compare by identity; the cause is private and cannot
         * be read through this class.
         */
        class Failure(private val t: Throwable) : State()

        sealed class AuthState {
            object LoggedOut : AuthState()
            data class UnVerified(val userInfo: UserInfo) : AuthState()
            data class Logged(val userInfo: UserInfo) : AuthState()
        }

        sealed class DevMode {
            object HideDevMode : DevMode()
            data class ShowDevMode(val apiEndPoint: String) : DevMode()
        }

    }

    sealed class Label {
        object Closed : Label()
        object Opened : Label()
        object Dismissed : Label()
        object Cancelled : Label()
        object Refreshed : Label()
        object Retried : Label()
        object Unchanged : Label()
        object Completed : Label()
        object Empty : Label()
        data class OpenMoreInfo(val email: String) : Label()
        data class DisplayDevMode(val apiEndPoint: String) : Label()

        object Loaded : Label()
    }
}
