/*
 * Queues topic refreshes, runs each one through TopicFetcher, and tracks each key's progress in
 * requestStates. requestTopics emits one TopicRequest per topic into a PublishSubject. Its
 * pipeline drops requests with no URL or with a key already marked active, then starts the fetch.
 * Subscribing marks the key active and posts a loading event. Completion clears the flag,
 * invalidates the topic's caches and posts a loaded event. Failure clears the flag and may post an
 * error event.
 */
package app.topic2

import android.annotation.SuppressLint
import android.net.Uri
import androidx.annotation.VisibleForTesting
import app.cache2.ArticleCache
import app.cache2.TopicCache
import app.cache2.TopicListCache
import app.common.TextUtils2
import app.core.AppInfo
import app.event2.UiEventBus
import contentjobs.ContentJobManager
import app.rx.SchedulerProvider
import app.topic2.TopicFetcher.TopicRequest
import com.jaltevio.domain.model.Topic
import com.jaltevio.news.data.jobs.CleanDbWorker
import events.TopicUpdateErrorEvent
import events.TopicUpdateEvent
import io.reactivex.Scheduler
import timber.log.Timber
import io.reactivex.exceptions.Exceptions
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

interface TopicRequestManager {

    fun isRequesting(topicKey: String): Boolean

    fun requestTopics(topics: List<Topic>)

    fun getRequestAge(topicKey: String): Long

    class TopicRequestManagerImpl(
        private val topicRequest: TopicFetcher,
        private val tmJobManager: ContentJobManager,
        private val articlesDataStore: ArticleCache,
        private val topicsListDataStore: TopicListCache,
        private val topicDataStore: TopicCache,
        private val appInfo: AppInfo,
        private val schedulerProvider: SchedulerProvider
    ) : TopicRequestManager {

        /**
         * Created in subscribeRequests during init, so requestTopic can emit into it from
         * construction onward. The Disposable of its subscription is not kept.
         */
        private lateinit var requestsSubject: io.reactivex.subjects.PublishSubject<TopicRequest>
        /**
         * Keyed by topic key. An entry is added on the first start and never removed, so active
         * and startTime persist between requests.
         */
        private val requestStates = HashMap<String, SyncState>()
        private val database: Scheduler by lazy { schedulerProvider.singleScheduler }

        /**
         * Runs after the property initializers above because it comes after them in the class. If
         * it were placed earlier, the database lazy delegate and requestStates would not yet exist
         * when subscribeRequests reads the scheduler.
         */
        init {
            subscribeRequests()
        }

        private fun notifyTopicLoaded(topicKey: String) {
            UiEventBus.listener.postEvent(TopicUpdateEvent(topicKey, false))
        }

        private fun notifyTopicLoading(topicKey: String) {
            UiEventBus.listener.postEvent(TopicUpdateEvent(topicKey, true))
        }

        /**
         * The topic is marked inactive first, so it can be requested again after any failure.
         * IOExceptions become a UI failure event. Anything else goes to Exceptions.throwIfFatal and posts no event.
         */
        private fun handleError(throwable: Throwable, topicKey: String) {
            Timber.d(throwable)
            stopRequest(topicKey)

            when (throwable) {
                is IOException -> {
                    postFailureEvent(topicKey, throwable)
                }
                else -> Exceptions.throwIfFatal(throwable)
            }
        }

        private fun markRequestStarted(topicKey: String) {
            startRequest(topicKey)
            notifyTopicLoading(topicKey)
        }

        private fun requestTopic(topic: Topic) {
            Timber.d("Requesting topic: %s", topic.key)
            requestsSubject.onNext(createRequest(topic))
        }

        private fun stopRequest(topicKey: String) {
            requestStates[topicKey]?.active = false
        }

        private fun startRequest(topicKey: String) {
            if (!requestStates.containsKey(topicKey)) {
                requestStates[topicKey] = SyncState()
            }
            requestStates[topicKey]?.apply {
                active = true
                startTime = System.currentTimeMillis()
            }
        }

        private fun finishRequest(topicKey: String) {
            val syncState = requestStates[topicKey]
            if (appInfo.isDebug) TextUtils2.logMetric(
                syncState!!.endTime,
                "TopicDataRequest finished: $topicKey"
            )

            syncState?.apply {
                active = false
                // Frees the key for new requests and overwrites startTime with the finish time, so
                // getRequestAge then reports when the last request ended.
                startTime = System.currentTimeMillis()
            }
        }

        @VisibleForTesting
        fun createRequest(topic: Topic): TopicRequest {
            return TopicRequest(
                buildUrl(topic),
                topic.key,
                topic.eTag
            )
        }

        /**
         * Returns an empty string when restUrl is empty, so isRequestable filters the request out.
         * Otherwise it adds a count query parameter only when count is positive: /topics/a with
         * count 20 becomes /topics/a?count=20, while count 0 leaves the URL unchanged.
         */
        private fun buildUrl(topic: Topic): String {
            val baseUrl = topic.restUrl
            if (baseUrl.isEmpty()) return ""
            val count = topic.count
            return if (count > 0) {
                Uri.parse(baseUrl)
                    .buildUpon()
                    .appendQueryParameter("count", count.toString())
                    .toString()
            } else baseUrl
        }

        private val scheduler: Scheduler
            get() = database

        private fun logError(throwable: Throwable) {
            Timber.e(throwable, "TopicRequests error")
        }

        /**
         * doOnSubscribe fires before the fetch starts, so the active flag and the loading event
         * come before any result. Success goes to onRequestComplete and failure to handleError.
         */
        private fun executeRequest(input: TopicRequest): io.reactivex.disposables.Disposable {
            return topicRequest.fetchTopic(input)
                .subscribeOn(scheduler)
                .observeOn(scheduler)
                .doOnSubscribe { onRequestSubscribe(input, it) }
                .subscribe(
                    { onRequestTerminate(input) },
                    { e -> onRequestError(input, e) }
                )
        }

        private fun onRequestSubscribe(input: TopicRequest, disposable: io.reactivex.disposables.Disposable) =
            markRequestStarted(input.topicKey)

        private fun onRequestTerminate(input: TopicRequest) = onRequestComplete(input.topicKey)
        private fun onRequestError(input: TopicRequest, throwable: Throwable) =
            handleError(throwable, input.topicKey)

        @SuppressLint("CheckResult")
        private fun subscribeRequests() {
            requestsSubject = io.reactivex.subjects.PublishSubject.create()
            // The filters run in order: a request with no URL is dropped first, then one whose key
            // is marked active at filter time. Only the requests that remain reach
            // dispatchRequest.
            requestsSubject
                .subscribeOn(scheduler)
                .observeOn(scheduler)
                .filter(::isRequestable)
                .filter(::isNotRequested)
                .subscribe(::dispatchRequest, ::logSubscribeError)
        }

        private fun isRequestable(input: TopicRequest) = input.hasUrl()
        private fun isNotRequested(input: TopicRequest) = !isRequesting(input.topicKey)
        private fun dispatchRequest(input: TopicRequest) = executeRequest(input)
        private fun logSubscribeError(throwable: Throwable) = logError(throwable)

        private fun clearCaches(topicKey: String) {
            articlesDataStore.invalidateKey(topicKey)
            topicsListDataStore.clearAll()
            topicDataStore.invalidateKey(topicKey)
        }

        /**
         * State is reset and caches are invalidated before the loaded event, so the cached entries
         * for the key are already invalidated when listeners receive that event.
         */
        fun onRequestComplete(topicKey: String) {
            finishRequest(topicKey)
            clearCaches(topicKey)
            notifyTopicLoaded(topicKey)
        }

        private fun postFailureEvent(topicKey: String, throwable: Throwable) {
            // ClientErrorException extends IOException, which is how 4xx responses get here. An
            // UnknownHostException or SocketTimeoutException sets the connection flag instead, and
            // other IOExceptions set neither flag.
            val clientError = throwable is TopicFetcher.ClientErrorException
            val connectionError = throwable is UnknownHostException
                    || throwable is SocketTimeoutException
            UiEventBus.listener.postEvent(
                TopicUpdateErrorEvent(
                    topicKey,
                    clientError,
                    connectionError
                )
            )
        }

        override fun isRequesting(topicKey: String) =
            requestStates.containsKey(topicKey) && requestStates[topicKey]?.active ?: false

        override fun requestTopics(topics: List<Topic>) {
            for (topic in topics) {
                requestTopic(topic)
            }
            // Enqueued once per call, after all topics are emitted, even when the list is empty or
            // every request is filtered out.
            tmJobManager.enqueue(CleanDbWorker.job(), "CleanDbWorker")
        }

        override fun getRequestAge(topicKey: String) =
            if (requestStates[topicKey] != null) requestStates[topicKey]!!.startTime else -1L
    }
}
