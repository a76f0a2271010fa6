/*
 * Defines the contract between the developer options view and its store: the intents the view
 * sends, the one-shot effects sent back as labels, and the states the view renders. The state
 * starts as InitialState and holds the article history once the executor publishes it; effects are
 * never kept in the state, so a new observer does not see past ones.
 */
package com.jaltevio.myaccount.ui.devoptions

import android.content.Intent

interface DeveloperOptionsStore : mvi.StoreController<DeveloperOptionsStore.DeveloperOptionsIntent, DeveloperOptionsStore.DeveloperOptionsState, DeveloperOptionsStore.DeveloperOptionsEffect> {

    sealed class DeveloperOptionsIntent {
        object RefreshClicked : DeveloperOptionsIntent()
        object ClearHistoryClicked : DeveloperOptionsIntent()
        object ShareChannelIdClicked : DeveloperOptionsIntent()
        object ResetClicked : DeveloperOptionsIntent()
        data class TestUrlClicked(val url: String) : DeveloperOptionsIntent()
        data class RemoveTestUrlClicked(val url: String, val title: String) :
            DeveloperOptionsIntent()

        /**
         * url may be empty; the executor then reports UrlEmpty and leaves the history unchanged.
         */
        data class AddArticleHistory(val url: String, val title: String) : DeveloperOptionsIntent()
    }

    sealed class DeveloperOptionsEffect {
        object ClearHistoryDone : DeveloperOptionsEffect()
        object ShowProgress : DeveloperOptionsEffect()

        data class OpenTestUrl(val url: String) : DeveloperOptionsEffect()
        object NoTestUrls : DeveloperOptionsEffect()

        /**
         * Carries a ready plain-text ACTION_SEND intent whose text is the Airship channel id.
         */
        data class ShareUAirshipChannelId(val shareIntent: Intent) : DeveloperOptionsEffect()
        data class DisplayUrlAddedSnackBar(val status: SnackBarStatus) : DeveloperOptionsEffect()

        sealed class SnackBarStatus {
            object UrlDuplicate : SnackBarStatus()
            object UrlEmpty : SnackBarStatus()
            object UrlAdded : SnackBarStatus()
        }
    }

    sealed class DeveloperOptionsState {
        object InitialState : DeveloperOptionsState()
        class ArticleHistoryLoaded(val urls: List<String>, val titles: List<String>) : DeveloperOptionsState()
    }
}
