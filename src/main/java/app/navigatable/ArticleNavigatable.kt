package app.navigatable

import android.app.Activity
import android.net.Uri

/** Opens, from the given activity, the screens an article leads to. */
interface ArticleNavigatable {

    fun openTopic(activity: Activity, topicKey: String, topicName: String)

    fun openExternalLink(activity: Activity, uri: Uri)

    fun openMain(activity: Activity)
}
