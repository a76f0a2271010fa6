/*
 * Opens an article from a notification and closes the activity that launched it.
 */
package app.navigation

import android.app.Activity

import app.navigatable.NotificationsNavigatable
import com.jaltevio.article.single.SingleArticleActivity

object ArticleNavigator : NotificationsNavigatable {

    override fun openArticle(activity: Activity, articleId: String) {
        val intent = SingleArticleActivity.buildNotificationIntent(activity, articleId)
        activity.startActivity(intent)
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        // Finishing after the start removes this activity, so Back from the article does not
        // return here.
        activity.finish()
    }
}
