package app.article.ui

import android.content.Context
import android.view.View
import network.CacheControlFactory
import app.article.holder.ArticleContentHolder.ClickListener
import com.jaltevio.article.fragment.ArticleDetailPresenter
import com.jaltevio.domain.model.Content
import com.jaltevio.video.jwplayer.JwPlayerActivity
import app.article.cover.CoverViewController as ArticleAction

class JwVideoHandler(private val controller: ArticleDetailPresenter) : ClickListener {

    override fun onClick(context: Context, content: Content?) {
        // Network is checked before content, so an offline tap retries the load even when there is
        // no content.
        if (!CacheControlFactory.isNetworkAvailable(context)) {
            controller.retryLoad()
            return
        }

        // Null content ignores the click without logging.
        if (content == null) {
            return
        }

        // The article, topic and start time are read from the controller when the click happens.
        controller.launchIntent(JwPlayerActivity.createIntent(
            context = context,
            input = JwPlayerActivity.Input(
                articleUi = controller.articleUi,
                topicName = controller.topic,
                content = content,
                startTime = controller.startTime
            )))
    }

    fun onClick(view: View, coverViewController: ArticleAction?) {
        val content = coverViewController?.content()
        onClick(view.context, content)
    }

}
