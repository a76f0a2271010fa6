/*
 * Opens the YouTube player for a video content item. It fills the intent with article details such
 * as id, headline, authors and tags, and then launches it through the presenter.
 */
package app.article.ui

import android.content.Context
import android.view.View
import network.CacheControlFactory
import app.youtube.YoutubeIntentBuilder
import app.article.holder.ArticleContentHolder.ClickListener
import com.jaltevio.article.fragment.ArticleDetailPresenter
import com.jaltevio.domain.model.Content
import app.article.cover.CoverViewController as ArticleAction
import logging.Logger

class ShareHandler(private val controller: ArticleDetailPresenter) : ClickListener {
    override fun onClick(context: Context, content: Content?) {
        // Offline clicks request a reload instead of opening the player; this happens before the
        // content is checked.
        if (!CacheControlFactory.isNetworkAvailable(context)) {
            controller.retryLoad()
            return
        }

        // Missing content is logged and the click does nothing further.
        if (content == null) {
            Logger.sink.log("content not available")
            return
        }

        val articleUi = controller.articleUi

        // The presenter's subtitle is what the builder receives as the topic name.
        val topic = controller.subtitle

        val shortId = articleUi.id
        val headline = articleUi.headline

        // Video fields come from the content item, and article fields come from the presenter's
        // current article.
        val intent = YoutubeIntentBuilder()
            .withVideoId(content.videoId)
            .withTitle(content.title)
            .withArticleShortId(shortId)
            .withArticleHeadline(headline)
            .withOrderInParent(content.orderInParent)
            .withTopicName(topic)
            .withAuthors(articleUi.authors)
            .withTagsList(articleUi.tagsData)
            .build(context)

        controller.launchIntent(intent)
    }

    fun onClick(view: View, coverViewController: ArticleAction?) {
        onClick(view.context, coverViewController?.content())
    }

}
