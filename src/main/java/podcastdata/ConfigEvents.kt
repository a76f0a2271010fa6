package podcastdata

import app.event2.UiEventBus
import event.ConfigEvent
import events.TopicUpdateEvent
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.subjects.PublishSubject
import org.greenrobot.eventbus.Subscribe

/**
 * Turns the topic updates posted on the UI event bus into the podcast feature's config events:
 * each update becomes a LoadingEvent for its topic. Events are delivered on [scheduler] from
 * start on.
 */
class ConfigEvents(private val scheduler: Scheduler) {

    private val subject = PublishSubject.create<ConfigEvent>()

    fun start() {
        UiEventBus.listener.onEvent(this)
    }

    fun events(): Observable<ConfigEvent> = subject.observeOn(scheduler)

    @Subscribe
    fun onTopicUpdated(event: TopicUpdateEvent) {
        subject.onNext(ConfigEvent.LoadingEvent(event.topicKey, event.loading))
    }
}
