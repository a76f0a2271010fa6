/*
 * Opens topic screens and the followed-topics and followed-authors lists, each with the same
 * slide-in-from-right transition. It holds no state; the two followed-content methods differ only
 * in the ListItem.FollowedType they pass.
 */
package app.navigation

import android.app.Activity

import app.navigatable.DiscoverNavigatable
import app.topics.ListItem
import com.jaltevio.ayrshirelive.R
import com.jaltevio.discover.followed_content.FollowedContentActivity
import com.jaltevio.topic.ui.single.SingleTopicActivity

object DiscoverNavigator : DiscoverNavigatable {

    override fun openTopic(activity: Activity, topicKey: String, topicName: String) {
        val intent = SingleTopicActivity.buildIntent(activity, topicKey, topicName)
        activity.startActivity(intent)
        // This is called after startActivity because it replaces the default animation of the
        // transition that call began.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    override fun openFollowedTopics(activity: Activity) {
        val intent = FollowedContentActivity.buildIntent(activity, ListItem.FollowedType.Topics)
        activity.startActivity(intent)
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    override fun openFollowedAuthors(activity: Activity) {
        val intent = FollowedContentActivity.buildIntent(activity, ListItem.FollowedType.Authors)
        activity.startActivity(intent)
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }
}
