/*
 * Handles each feedback intent by starting an analytics call in the executor's coroutine scope and
 * then sending a matching label for the view to act on. handleIntent sends each intent to one on*
 * method, and each of those calls its track* helper before sendLabel. The state is never changed
 * and no messages are produced, so the store stays Idle. The tracking coroutine is only launched,
 * not awaited, so the label goes out without waiting for the analytics call to finish.
 */
package com.jaltevio.myaccount.ui.feedback

import app.analytics2.SessionTracker
import app.common.PreferenceStore
import app.core.AppInfo
import mvi.CoroutineExecutor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class FeedbackExecutor(
    private val analytics: SessionTracker,
    private val userPrefManager: PreferenceStore,
    private val appInfo: AppInfo,
    private val mainContext: CoroutineDispatcher,
    private val ioContext: CoroutineDispatcher,
) :
    CoroutineExecutor<FeedbackStore.Intent, Unit, FeedbackStore.State, FeedbackMessage, FeedbackStore.Label>(
        mainContext
    ) {
    private fun onEditorialOpened() {
        trackFeedbackEditorialOpened()

        sendLabel(FeedbackStore.Label.EditorialOpenedLabel)
    }

    private fun onHouseRulesOpened() {
        trackFeedbackHouseRulesOpened()

        sendLabel(FeedbackStore.Label.HouseRulesOpenedLabel)
    }

    private fun onAppOpened() {
        trackFeedbackAppOpened()

        // App and commenting labels carry the version name and installation id, and a null id is
        // sent as an empty string.
        sendLabel(
            FeedbackStore.Label.SendAppFeedback(
                appInfo.versionName,
                userPrefManager.installationId ?: ""
            )
        )
    }

    private fun onCommentingOpened() {
        trackFeedbackCommentingOpened()

        sendLabel(
            FeedbackStore.Label.SendCommentingFeedback(
                appInfo.versionName,
                userPrefManager.installationId ?: ""
            )
        )
    }

    private fun trackFeedbackAppOpened() {
        // Launched in the executor's scope, which is built on mainContext, so the caller returns
        // at once and sendLabel runs without waiting for the analytics call.
        scope.launch {
            analytics.trackAppOpened()
        }
    }

    private fun trackFeedbackCommentingOpened() {
        scope.launch {
            analytics.trackCommentingOpened()
        }
    }

    private fun trackFeedbackEditorialOpened() {
        scope.launch {
            analytics.trackEditorialOpened()
        }
    }

    private fun trackFeedbackHouseRulesOpened() {
        scope.launch {
            analytics.trackHouseRulesOpened()
        }
    }


    /**
     * The when covers all four intents, so adding an intent fails to compile until it is handled
     * here; getState is never read because the state never changes.
     */
    override fun handleIntent(intent: FeedbackStore.Intent, getState: () -> FeedbackStore.State) {
        when (intent) {
            FeedbackStore.Intent.EditorialOpened -> onEditorialOpened()
            FeedbackStore.Intent.CommentingOpened -> onCommentingOpened()
            FeedbackStore.Intent.HouseRulesOpened -> onHouseRulesOpened()
            FeedbackStore.Intent.AppOpened -> onAppOpened()
        }
    }

}
