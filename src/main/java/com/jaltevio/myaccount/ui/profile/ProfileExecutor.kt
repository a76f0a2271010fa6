/*
 * Turns profile intents and the Load action into store effects and state updates. Load starts an
 * observation that fetches the profile at once and again after each settings emission from the
 * auth repository. A successful fetch becomes an Initialized message and a failed one becomes an
 * error effect. Other intents either emit a label for the view, such as close or the email
 * chooser, or hand navigation to AuthNavigator. dispose ends the observation.
 */
package com.jaltevio.myaccount.ui.profile

import android.content.Intent
import android.net.Uri
import app.auth4.AuthRepository
import mvi.CoroutineExecutor
import kotlinx.coroutines.CoroutineDispatcher
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import app.navigation.AuthNavigator
import app.user.SsoResult
import app.user.UserInfo
import java.util.Locale
import timber.log.Timber

class ProfileExecutor(
    private val ssoRepository: AuthRepository,
    private val authNavigator: AuthNavigator,
    private val mainContext: CoroutineDispatcher,
    private val ioContext: CoroutineDispatcher
) : CoroutineExecutor<ProfileStore.ProfileIntent, ProfileAction, ProfileStore.ProfileState, ProfileLoadState, ProfileStore.ProfileEffect>(
    mainContext
) {

    /**
     * Holds the handle from observeUser, so dispose can stop the user observation.
     */
    private lateinit var subscription: Disposable

    private fun sendEmail(content: ProfileEmailContent) {
        // A mailto URI with ACTION_SENDTO limits the offered apps to email handlers.
        val uri = Uri.parse("mailto:" + content.recipientEmail)

        val intent = Intent(Intent.ACTION_SENDTO, uri).apply {
            putExtra(Intent.EXTRA_SUBJECT, content.subject)
            // Puts a blank line between the parts, so "Hi", "Issue" and "Thanks" become
            // "Hi\n\nIssue\n\nThanks".
            val mailBodyString = String.format(
                Locale.UK,
                "%s\n\n%s\n\n%s",
                content.bodyPart1,
                content.bodyPart2,
                content.bodyPart3
            )
            putExtra(Intent.EXTRA_TEXT, mailBodyString)
        }

        // The executor does not start activities itself, so the chooser Intent goes to the view as
        // a SendEmail effect.
        val chooser = Intent.createChooser(intent, content.chooserTitle)
        sendLabel(ProfileStore.ProfileEffect.SendEmail(chooser))
    }

    /**
     * This runs once per Load action. The handle is kept in a lateinit field, so it must not be
     * read before Load arrives. The user is read now and again after each sign-in event, such as
     * the session update that a user name saved in the username dialog brings.
     */
    private fun observeUser() {
        // startWith runs the first profile fetch without waiting for a settings emission, and each
        // later emission starts another fetch through flatMapSingle. An error reaching subscribe
        // is logged and ends the stream.
        subscription = ssoRepository.settings
            .observeOn(AndroidSchedulers.mainThread())
            .flatMapSingle { ssoRepository.profile }
            .startWith(ssoRepository.profile.toObservable())
            .subscribe(::handleUserResponse, ::logError)
    }

    override fun dispose() {
        // The guard is needed because the lateinit field is set only once Load has run, and
        // reading it earlier throws.
        if (::subscription.isInitialized) subscription.dispose()
        super.dispose()
    }

    private fun logError(e: Throwable) {
        Timber.e(e)
    }

    private fun handleUserResponse(resp: SsoResult<UserInfo?>) {
        if (!resp.isSuccess) {
            // A failed result must carry an error and a successful one a value, since either
            // not-null assertion throws otherwise.
            val ssoError = resp.error!!
            sendLabel(ProfileStore.ProfileEffect.DisplayUserFetchingError(ssoError))
        } else {
            val userInfo = resp.value!!
            // The reducer turns this message into ProfileState.Show with the same user.
            updateState(ProfileLoadState.Initialized(userInfo))
        }
    }

    override fun handleAction(action: ProfileAction, getState: () -> ProfileStore.ProfileState) {
        when (action) {
            is ProfileAction.Load ->
                observeUser()
        }
    }

    override fun handleIntent(
        intent: ProfileStore.ProfileIntent,
        getState: () -> ProfileStore.ProfileState
    ) {
        // CloseClicked is an object and is matched by equality, while the other cases are matched
        // by type and read their fields.
        when (intent) {
            ProfileStore.ProfileIntent.CloseClicked ->
                sendLabel(ProfileStore.ProfileEffect.Close)

            is ProfileStore.ProfileIntent.EmailUsButtonClicked ->
                sendEmail(intent.emailContent)

            is ProfileStore.ProfileIntent.ResetPasswordButtonClicked ->
                authNavigator.openForgotPassword(intent.email, intent.activity)

            is ProfileStore.ProfileIntent.UsernameClicked ->
                authNavigator.showConsentDialog(intent.activity.supportFragmentManager)
        }
    }
}
