package app.navigatable

import android.app.Activity

/** Opens the article a push notification points at. */
interface NotificationsNavigatable {

    fun openArticle(activity: Activity, articleId: String)
}
