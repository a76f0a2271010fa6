/*
 * Opens screens from an activity: a single topic that slides in from the right, an external link
 * page, and the main screen as the root of a fresh task.
 */
package app.navigation

import android.app.Activity
import android.content.Intent
import android.net.Uri

import app.navigatable.ArticleNavigatable
import com.solrodor.news.ui.externallink.ExternalLinkActivity
import com.solrodor.news.ui.topic.main.activity.MainMirrorActivity
import com.jaltevio.ayrshirelive.R
import com.jaltevio.topic.ui.single.SingleTopicActivity

object AppNavigator : ArticleNavigatable {

    override fun openTopic(activity: Activity, topicKey: String, topicName: String) {
        val intent = SingleTopicActivity.buildIntent(activity, topicKey, topicName)
        activity.startActivity(intent)
        // This must follow startActivity because it sets the animation for the transition just
        // started; openExternalLink leaves the default animation.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    override fun openExternalLink(activity: Activity, uri: Uri) {
        val intent = ExternalLinkActivity.buildIntent(uri.toString(), activity.applicationContext)
        activity.startActivity(intent)
    }

    override fun openMain(activity: Activity) {
        val intent = Intent(activity, MainMirrorActivity::class.java)
        // CLEAR_TASK only works together with NEW_TASK; it empties the existing task, so Back from
        // the main screen leaves the app instead of returning to earlier screens.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        activity.startActivity(intent)
    }
}
