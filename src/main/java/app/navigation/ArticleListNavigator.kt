/*
 * Opens the article pager for a topic list, and opens a single article with a comments flag set.
 */
package app.navigation

import android.app.Activity
import android.content.Intent

import app.navigatable.ArticleListNavigatable
import com.jaltevio.article.pager.ArticleDetailActivity
import com.jaltevio.article.single.SingleArticleActivity

internal object ArticleListNavigator : ArticleListNavigatable {

    override fun openArticleDetail(
        activity: Activity,
        position: Int,
        topicKey: String,
        topicName: String
    ) {
        val intent = Intent(activity, ArticleDetailActivity::class.java)
            .putExtra("topic_key", topicKey)
            .putExtra("topic_name", topicName)
            .putExtra("teaser_position", position)
        // Request code 10 comes back in the caller's onActivityResult, so that activity must match
        // on 10 to read the pager's result.
        activity.startActivityForResult(intent, 10)
    }

    override fun openArticleWithComments(activity: Activity, articleId: String) {
        val intent = SingleArticleActivity.buildIntent(activity, articleId)
            .putExtra("redirect_to_comments", true)
        activity.startActivity(intent)
    }
}
