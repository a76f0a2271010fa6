package com.jaltevio.discover

import androidx.annotation.MainThread
import app.event2.UiEventBus
import events.TopicListUpdatedEvent as ConfigUpdatedEvent
import org.greenrobot.eventbus.Subscribe
import app.article2.Origin as TopicListUpdatedEvent
import io.reactivex.subjects.PublishSubject
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import app.topics.TopicsUpdatedOrigin

// Relays topic list updates (on config update and on topic list update events) so that
// the UI can reflect that.
internal class TopicsUpdateRelay(uiScheduler: Scheduler) {

    private val updates = PublishSubject.create<TopicsUpdatedOrigin>()

    // Registration runs on the UI scheduler
    init {
        // Registration is scheduled on uiScheduler because refresh is main-thread only. It may not
        // run before the constructor returns, so events posted before then are missed.
        Completable.fromAction {
            refresh()
        }
            .subscribeOn(uiScheduler)
            .subscribe()
    }

    @MainThread
    private fun refresh() {
        // registers this relay so that its event handlers get called
        UiEventBus.listener.onEvent(this@TopicsUpdateRelay)
    }

    fun topicsUpdates(): Observable<TopicsUpdatedOrigin> = updates.hide()

    /**
     * Every config update is relayed as CONFIG_REQUEST, whatever the event carries.
     */
    @Subscribe
    fun onConfigUpdated(configEvent: ConfigUpdatedEvent) {
        updates.onNext(TopicsUpdatedOrigin.CONFIG_REQUEST)
    }

    @Subscribe
    fun onTopicsListUpdated(event: TopicListUpdatedEvent) {
        // Origin codes 0 to 3 map in this fixed order. Any other value throws inside the bus
        // handler.
        when (event.origin) {
            0 -> updates.onNext(TopicsUpdatedOrigin.DISCOVER)
            1 -> updates.onNext(TopicsUpdatedOrigin.TOPIC_DETAIL)
            2 -> updates.onNext(TopicsUpdatedOrigin.AUTHOR_DIALOG)
            3 -> updates.onNext(TopicsUpdatedOrigin.AUTHOR_FOLLOWED)
            else -> throw IllegalArgumentException("Unknown event origin: ${event.origin}")
        }
    }
}
