/*
 * Runs the developer options screen's logic. The bootstrapper's Initialize action starts a
 * background log of the Airship channel id. It also publishes the URL and title lists held by
 * historyManager as HistoryDataUpdated, which the reducer turns into ArticleHistoryLoaded. View
 * intents either change that history and republish it, or send one-shot labels such as opening a
 * test URL or sharing the channel id. Every state update rebuilds both lists from historyManager
 * instead of patching the previous state, so the state mirrors the history store after each
 * change. Coroutines run on scope, which is built on mainContext; only the channel id logging
 * switches to ioContext.
 */
package com.jaltevio.myaccount.ui.devoptions

import android.content.Intent
import mvi.CoroutineExecutor
import io.reactivex.Completable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import timber.log.Timber
import airship.AirshipRepository
import com.jaltevio.myaccount.ui.devoptions.DeveloperOptionsStore.DeveloperOptionsEffect
import com.jaltevio.myaccount.ui.devoptions.DeveloperOptionsStore.DeveloperOptionsIntent
import com.jaltevio.myaccount.ui.devoptions.DeveloperOptionsStore.DeveloperOptionsState

class DeveloperOptionsExecutor(
    private val historyManager: UrlHistoryStore,
    private val airshipRepository: AirshipRepository,
    private val mainContext: CoroutineDispatcher,
    val ioContext: CoroutineDispatcher
) : CoroutineExecutor<DeveloperOptionsIntent, DeveloperOptionsAction, DeveloperOptionsState, HistoryEvent, DeveloperOptionsEffect>(mainContext) {

    // Handles actions sent by the bootstrapper.
    override fun handleAction(action: DeveloperOptionsAction, getState: () -> DeveloperOptionsState) {
        when (action) {
            is DeveloperOptionsAction.Initialize -> {
                // fetchAndPrintExtraData only launches a coroutine, so the history below is
                // published without waiting for the channel id.
                fetchAndPrintExtraData()
                updateState(
                    HistoryEvent.HistoryDataUpdated(
                        urls = historyManager.getUrls(),
                        titles = historyManager.getTitles()
                    )
                )
            }
        }
    }

    // Handles intents coming from the view.
    override fun handleIntent(intent: DeveloperOptionsIntent, getState: () -> DeveloperOptionsState) {
        when (intent) {
            DeveloperOptionsIntent.ShareChannelIdClicked -> {
                shareChannelId()
            }
            is DeveloperOptionsIntent.RemoveTestUrlClicked -> {
                // Both lists are read again after removeEntry, so the view receives the history
                // exactly as historyManager holds it after the removal.
                historyManager.removeEntry(intent.url, intent.title)
                updateState(
                    HistoryEvent.HistoryDataUpdated(
                        urls = historyManager.getUrls(),
                        titles = historyManager.getTitles()
                    )
                )
            }
            DeveloperOptionsIntent.RefreshClicked -> {
                sendLabel(DeveloperOptionsEffect.ClearHistoryDone)
            }
            DeveloperOptionsIntent.ClearHistoryClicked -> {
                sendLabel(DeveloperOptionsEffect.ShowProgress)
            }
            is DeveloperOptionsIntent.TestUrlClicked -> {
                // The clicked URL goes to the view unchanged as a label; the state is not touched.
                sendLabel(DeveloperOptionsEffect.OpenTestUrl(intent.url))
            }
            DeveloperOptionsIntent.ResetClicked -> {
                sendLabel(DeveloperOptionsEffect.NoTestUrls)
            }
            is DeveloperOptionsIntent.AddArticleHistory -> {
                addUrlToHistory(intent.url, intent.title)
            }
        }
    }

    /**
     * Completable.fromAction has no scheduler of its own, so awaiting it inside withContext runs
     * getChannelId and the log on ioContext; the fetched id goes only to the log and never into
     * state or labels.
     */
    private fun fetchAndPrintExtraData() {
        scope.launch {
            withContext(ioContext) {
                Completable.fromAction { Timber.w("UAirshipChannel: ${airshipRepository.getChannelId()}") }.await()
            }
        }
    }

    /**
     * Suspends until the async fetch on scope finishes, so the returned plain-text ACTION_SEND
     * intent carries the fetched channel id as EXTRA_TEXT.
     */
    private suspend fun generateShareContent() = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        val channelId = scope.async { airshipRepository.getChannelId() }
        putExtra(
            Intent.EXTRA_TEXT,
            channelId.await()
        )
    }

    private fun shareChannelId() {
        // Launched so the click handler returns at once; the share label is sent only after
        // generateShareContent resumes with the finished intent.
        scope.launch {
            sendLabel(DeveloperOptionsEffect.ShareUAirshipChannelId(generateShareContent()))
        }
    }

    /**
     * An empty url gives UrlEmpty and is never added. addEntry returns false only for a string that
     * is neither a URL nor an article id (duplicates are appended), so that is shown as invalid
     * too. Only a successful add republishes the history.
     */
    private fun addUrlToHistory(url: String, title: String) {
        val effect = if (url.isNotEmpty()) {
            if (historyManager.addEntry(url, title)) {
                sendLabel(
                    DeveloperOptionsEffect.DisplayUrlAddedSnackBar(
                        DeveloperOptionsEffect.SnackBarStatus.UrlAdded
                    )
                )
                // sendLabel is called before updateState, so the success label is published ahead
                // of the refreshed history lists.
                updateState(
                    HistoryEvent.HistoryDataUpdated(
                        urls = historyManager.getUrls(),
                        titles = historyManager.getTitles()
                    )
                )
                // Returning here skips the shared sendLabel(effect) below, which would otherwise publish a
                // second snack bar.
                return
            } else {
                DeveloperOptionsEffect.DisplayUrlAddedSnackBar(
                    DeveloperOptionsEffect.SnackBarStatus.UrlEmpty
                )
            }
        } else {
            DeveloperOptionsEffect.DisplayUrlAddedSnackBar(
                DeveloperOptionsEffect.SnackBarStatus.UrlEmpty
            )
        }
        // Reached only for an empty or invalid url, so the state stays unchanged.
        sendLabel(effect)
    }
}
