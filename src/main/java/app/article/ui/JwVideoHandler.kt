/*
 * Opens the JW Player activity for a video content item and passes it the article, topic, start
 * time and video details. The second onClick takes the content from a cover controller and
 * delegates to the first. The first checks connectivity, then null content, then builds and
 * launches the intent through the presenter.
 */
package app.article.ui

import android.content.Context
import android.view.View
import androidx.core.content.pm.PackageInfoCompat
import network.CacheControlFactory
import app.article.holder.ArticleContentHolder.ClickListener
import com.jaltevio.article.fragment.ArticleDetailPresenter
import com.jaltevio.domain.model.Content
import com.jaltevio.video.jwplayer.JwPlayerActivity
import app.article.cover.CoverViewController as ArticleAction

class JwVideoHandler(private val controller: ArticleDetailPresenter) : ClickListener {

    override fun onClick(context: Context, content: Content?) {
        // Connectivity is checked before content, so offline clicks trigger a reload even when
        // content is null.
        if (!CacheControlFactory.isNetworkAvailable(context)) {
            controller.retryLoad()
            return
        }

        if (content == null) {
            return
        }

        // Read once so the Input and the tag list use the same article snapshot.
        val articleUi = controller.articleUi
        val topic = controller.topic
        // getLongVersionCode holds versionCodeMajor in the upper 32 bits, so toInt keeps only the
        // lower versionCode; with major 0 and code 1234, the result is 1234.
        controller.launchIntent(JwPlayerActivity.createIntent(
            context = context,
            input = JwPlayerActivity.Input(
                articleUi = articleUi,
                topicName = topic,
                content = content,
                startTime = controller.startTime,
                video = JwPlayerActivity.Input.Video(
                    id = content.videoId,
                    title = content.title,
                    duration = content.videoDuration,
                    tags = articleUi.tags.map { it.name }
                ),
                page = JwPlayerActivity.Input.Page(
                    appId = context.packageName,
                    sectionName = topic?.name,
                    versionCode = PackageInfoCompat.getLongVersionCode(
                        context.packageManager.getPackageInfo(context.packageName, 0)).toInt()
                ),
                topic = topic?.let {
                    // A null topic leaves both topic info and the video ad id out of the input.
                    JwPlayerActivity.Input.TopicInfo(it.name, JwPlayerActivity.Input.Ads(it.ads.videoAdId))
                }
            )))
    }

    /**
     * A null cover controller gives null content, so the click only has an effect when offline,
     * where it causes a reload.
     */
    fun onClick(view: View, coverViewController: ArticleAction?) {
        val content = coverViewController?.content()
        onClick(view.context, content)
    }

}
