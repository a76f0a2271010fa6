/*
 * Mirrors the cases of ProfileStore.ProfileIntent and names the close case CloseClickedAlt.
 * ProfileExecutor.handleIntent matches ProfileStore.ProfileIntent, not this type.
 */
package com.jaltevio.myaccount.ui.profile

import android.app.Activity
import androidx.fragment.app.FragmentActivity

sealed class ProfileIntentAlt {
    object CloseClickedAlt :
        ProfileIntentAlt()

    data class EmailUsButtonClicked(
        val emailContent: ProfileEmailContent
    ) : ProfileIntentAlt()

    data class ResetPasswordButtonClicked(
        val email: String,
        val activity: Activity
    ) : ProfileIntentAlt()

    data class UsernameClicked(
        val activity: FragmentActivity
    ) : ProfileIntentAlt()
}
