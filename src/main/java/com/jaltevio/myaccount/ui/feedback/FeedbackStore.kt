/*
 * Defines the feedback store's contract: four intents in, one Idle state, and labels out as
 * one-shot side effects.
 */
package com.jaltevio.myaccount.ui.feedback

import mvi.StoreController

interface FeedbackStore :
    StoreController<FeedbackStore.Intent, FeedbackStore.State, FeedbackStore.Label> {

    sealed class Intent {
        object AppOpened : Intent()
        object EditorialOpened : Intent()
        object CommentingOpened : Intent()
        object HouseRulesOpened : Intent()
    }

    sealed class State {
        object Idle : State()
    }

    /**
     * The two Send labels carry the version name and installation id the view needs to send
     * feedback; the two other labels only tell the view which page was opened.
     */
    sealed class Label {
        data class SendAppFeedback(
            val versionName: String,
            val installationId: String
        ) : Label()

        data class SendCommentingFeedback(
            val versionName: String,
            val installationId: String
        ) : Label()
        object EditorialOpenedLabel : Label()
        object HouseRulesOpenedLabel : Label()
    }
}
