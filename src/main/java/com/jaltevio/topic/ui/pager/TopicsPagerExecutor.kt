/*
 * Turns pager intents and the startup Load action into effects. Topics are read from the
 * repository after a one-time first-launch setup. The Rx chains become flows that are subscribed
 * on ioContext and collected in the executor's scope, and each list or error is emitted as an
 * effect. Opening a topic reports it and records its key in topicLocker.
 */
package com.jaltevio.topic.ui.pager

import app.analytics2.ShareAnalytics
import app.common.PreferenceStore
import app.holder.StringHolder
import notifications.NotificationsRepository
import app.repository.Refreshable
import app.repository.TopicRepository
import com.jaltevio.domain.model.Topic
import com.jaltevio.topic.ui.pager.TopicsPagerContract.Intent2
import com.jaltevio.topic.ui.pager.TopicsPagerContract.State
import mvi.CoroutineExecutor
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.withContext

class TopicsPagerExecutor(
    private val topicRepository: TopicRepository,
    private val topicAnalyticsRepository: ShareAnalytics,
    private val configRepository: Refreshable,
    private val topicLocker: StringHolder,
    private val userPrefManager: PreferenceStore,
    private val notificationsRepository: NotificationsRepository,
    private val mainContext: CoroutineDispatcher,
    val ioContext: CoroutineDispatcher,
) : CoroutineExecutor<Intent2, Action, State, Effect, Any>(mainContext) {

    /**
     * LoadTopicsIntent passes selectedTopicsUpdated as resetPosition; Foreground reloads with a
     * reset and Background reloads without one, and all three keep the shown topic id.
     */
    override fun handleIntent(intent: Intent2, getState: () -> State) {
        when (intent) {
            is Intent2.LoadTopicsIntent -> loadTopicsFromState(getState, intent.selectedTopicsUpdated)
            is Intent2.TopicChangedIntent -> {
                updateState(Effect.TopicSelected(intent.currentTopic))
                trackTopicOpenedAsync(intent.currentTopic.key, intent.currentTopic.name)
            }
            Intent2.ForegroundIntent -> loadTopicsFromState(getState, true)
            Intent2.BackgroundIntent -> loadTopicsFromState(getState, false)
            is Intent2.TopicOpenedIntent -> trackTopicOpenedAsync(intent.topicKey, intent.topicName)
            is Intent2.RestoreViewPagerPositionIntent -> updateState(Effect.ScrollTo(intent.currentTopicId))
            Intent2.RefreshConfigIntent -> refreshConfigAndGetTopics()
        }
    }

    private fun getConfigOnFirstLaunch(): Completable =
        if (userPrefManager.isFirstLaunch) {
            // On first launch the config refresh, notification setup and first-launch marking are
            // subscribed together, and topics load only after all three complete; on later
            // launches this step completes at once.
            Completable.mergeArray(
                configRepository.refresh(),
                notificationsRepository.initialize(),
                Completable.fromAction { userPrefManager.markFirstLaunchDone() }
            )
        } else {
            Completable.complete()
        }

    /**
     * getAllTopics gives one list, so the Observable emits once; refreshTopicsFromRemote runs when
     * it is subscribed, which is after the first-launch step.
     */
    private fun getTopics(isInitialIntent: Boolean) : Observable<List<Topic>> {
        return getConfigOnFirstLaunch()
            .andThen(topicRepository.getAllTopics().doOnSubscribe { refreshTopicsFromRemote() }.doOnSuccess(topicsLoadedCallback(isInitialIntent)).toObservable())
    }

    // On the initial load the first topic is tracked and locked
    private fun topicsLoadedCallback(isInitialIntent: Boolean): Consumer<List<Topic>> {
        return Consumer { topics ->
            if (isInitialIntent) {
                // An empty list gives null here, so nothing is tracked or locked.
                val firstTopic = topics.firstOrNull()
                firstTopic?.let {
                    trackAndLockTopic(it.key, it.name)
                }
            }
        }
    }

    private fun refreshTopicsFromRemote() {
        topicRepository.refreshSelectedTopics()
        configRepository.setLoading(false)
    }

    /**
     * Each call launches a separate collection in scope; the Job returned by launchIn is not kept.
     */
    private fun loadTopics(isInitialIntent: Boolean, currentTopicId: Long, resetPosition: Boolean) {
        // flowOn moves the Rx subscription onto ioContext, while effects are still emitted in scope.
        // Errors become Effect.Error instead of ending the scope.
        getTopics(isInitialIntent).asFlow()
            .flowOn(ioContext)
            .onEach { topics -> updateState(Effect.TopicsLoaded(topics, currentTopicId, resetPosition)) }
            .catch { updateState(Effect.Error(it)) }
            .launchIn(scope)
    }

    private fun loadTopicsFromState(getState: () -> State, resetPosition : Boolean) {
        // Outside State.Show the id falls back to 0; isInitialIntent is false here, so no first
        // topic is tracked.
        val currentTopicId = (getState() as? State.Show)?.currentTopicId ?: 0
        loadTopics(false, currentTopicId, resetPosition)
    }

    private fun trackTopicOpenedAsync(topicKey: String, topicName: String) {
        // The work is launched in scope but runs on ioContext, so the caller returns at once.
        scope.launch {
            withContext(ioContext) {
                trackAndLockTopic(topicKey, topicName)
            }
        }
    }

    /**
     * Reports the key and name through onShareError, then stores the key as pagerTopicKey.
     */
    private fun trackAndLockTopic(topicKey: String, topicName: String) {
        topicAnalyticsRepository.onShareError(topicKey, topicName)
        topicLocker.pagerTopicKey = topicKey
    }

    override fun handleAction(action: Action, getState: () -> State) {
        when (action) {
            is Action.Load -> loadTopics(true, 0, true)
        }
    }

    private fun refreshConfigAndGetTopics() {
        // ShowLoading is emitted before anything is subscribed. The chain then refreshes config,
        // calls refreshSelectedTopics(true) and reads topics, whose subscription calls
        // refreshSelectedTopics() again. Any failure becomes Effect.Error.
        updateState(Effect.ShowLoading)
        configRepository.refresh()
            .andThen(Completable.fromAction { topicRepository.refreshSelectedTopics(true) } )
            .andThen(getTopics(false))
            .asFlow()
            .flowOn(ioContext)
            .onEach { topics -> updateState(Effect.TopicsLoaded(topics, 0, true)) }
            .catch { updateState(Effect.Error(it)) }
            .launchIn(scope)
    }
}
