package app.navigatable

import android.app.Activity

/** Opens an article of a topic's list, from the given activity. */
interface ArticleListNavigatable {

    fun openArticleDetail(activity: Activity, position: Int, topicKey: String, topicName: String)

    fun openArticleWithComments(activity: Activity, articleId: String)
}
