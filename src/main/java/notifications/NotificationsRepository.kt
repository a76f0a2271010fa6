package notifications

import io.reactivex.Completable

/** The app's push notifications switch and the topics it is notified about. */
interface NotificationsRepository {

    fun isEnabled(): Boolean

    fun setEnabled(enabled: Boolean)

    fun setTopicNotified(key: String, selected: Boolean)

    /** Tags the channel with every topic, for the first launch. */
    fun initialize(): Completable
}
