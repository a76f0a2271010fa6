/*
 * Defines the profile store's contract: the intents the view sends, the state it renders and the
 * one-off effects it reacts to. State starts Empty and becomes Show once a user loads. Effects
 * carry things the view must act on itself, such as a fetch error or the email chooser Intent.
 */
package com.jaltevio.myaccount.ui.profile

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import mvi.StoreController as Store
import app.user.ApiError
import app.user.UserInfo

interface ProfileStore : Store<
        ProfileStore.ProfileIntent,
        ProfileStore.ProfileState,
        ProfileStore.ProfileEffect> {

    sealed class ProfileIntent {
        object CloseClicked :
            ProfileIntent()

        data class EmailUsButtonClicked(
            val emailContent: ProfileEmailContent
        ) : ProfileIntent()

        /**
         * The email and the activity are passed on to AuthNavigator.openForgotPassword.
         */
        data class ResetPasswordButtonClicked(
            val email: String,
            val activity: Activity
        ) : ProfileIntent()

        data class UsernameClicked(
            val activity: FragmentActivity
        ) : ProfileIntent()
    }

    sealed class ProfileState {
        object Empty : ProfileState()

        data class Show(
            val userInfo: UserInfo
        ) : ProfileState()
    }

    /**
     * ProfileExecutor emits these through sendLabel and does not keep them in state.
     */
    sealed class ProfileEffect {
        data class DisplayUserFetchingError(
            val ssoError: ApiError
        ) : ProfileEffect()

        object Close : ProfileEffect()

        data class SendEmail(
            val emailIntent: Intent
        ) : ProfileEffect()
    }
}
