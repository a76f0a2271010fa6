package app.navigatable

import android.app.Activity

/** Opens, from the given activity, the screens the discover screen leads to. */
interface DiscoverNavigatable {

    fun openTopic(activity: Activity, topicKey: String, topicName: String)

    fun openFollowedTopics(activity: Activity)

    fun openFollowedAuthors(activity: Activity)
}
