package com.jaltevio.myaccount.ui.feedback

import app.analytics2.SessionTracker
import app.common.PreferenceStore
import app.core.AppInfo
import h1.f_2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class FeedbackExecutor(
    private val analytics: SessionTracker,
    private val userPrefManager: PreferenceStore,
    private val appInfo: AppInfo,
    private val mainContext: CoroutineDispatcher,
    private val ioContext: CoroutineDispatcher,
) :
    f_2<FeedbackStore.Intent, Unit, FeedbackStore.State, FeedbackMessage, FeedbackStore.Label>(
        mainContext
    ) {
    /**
     * Tracking is launched and not awaited, so the label follows without waiting for analytics.
     */
    private fun onEditorialOpened() {
        trackFeedbackEditorialOpened()

        i(FeedbackStore.Label.EditorialOpenedLabel)
    }

    private fun onHouseRulesOpened() {
        trackFeedbackHouseRulesOpened()

        i(FeedbackStore.Label.HouseRulesOpenedLabel)
    }

    private fun onAppOpened() {
        trackFeedbackAppOpened()

        // A missing installation ID is sent as an empty string, so the label never holds null.
        i(
            FeedbackStore.Label.SendAppFeedback(
                appInfo.versionName,
                userPrefManager.getInstallationId() ?: ""
            )
        )
    }

    private fun onCommentingOpened() {
        trackFeedbackCommentingOpened()

        i(
            FeedbackStore.Label.SendCommentingFeedback(
                appInfo.versionName,
                userPrefManager.getInstallationId() ?: ""
            )
        )
    }

    private fun trackFeedbackAppOpened() {
        h().launch {
            analytics.trackAppOpened()
        }
    }

    private fun trackFeedbackCommentingOpened() {
        h().launch {
            analytics.trackCommentingOpened()
        }
    }

    private fun trackFeedbackEditorialOpened() {
        h().launch {
            analytics.trackEditorialOpened()
        }
    }

    private fun trackFeedbackHouseRulesOpened() {
        h().launch {
            analytics.trackHouseRulesOpened()
        }
    }


    /**
     * Each intent leads to one analytics call and one Label. No FeedbackMessage is ever created,
     * so the state stays Idle.
     */
    override fun g(intent: FeedbackStore.Intent, getState: () -> FeedbackStore.State) {
        when (intent) {
            FeedbackStore.Intent.EditorialOpened -> onEditorialOpened()
            FeedbackStore.Intent.CommentingOpened -> onCommentingOpened()
            FeedbackStore.Intent.HouseRulesOpened -> onHouseRulesOpened()
            FeedbackStore.Intent.AppOpened -> onAppOpened()
        }
    }

}
