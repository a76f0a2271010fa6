package app.article.ui

import android.content.Context
import android.view.View
import app.article2.ArticleElementType
import app.article.holder.ArticleContentHolder as ClicksDispatcher
import app.article.holder.ArticleContentHolder.ClickListener
import com.jaltevio.article.fragment.ArticleDetailPresenter
import com.jaltevio.domain.model.Content
import app.article.cover.CoverViewController as ArticleAction
import logging.Logger

/**
 * Handles the lead media click.
 *
 *
 * The handler is picked by the lead media content type: a photo gallery opens the gallery,
 * a video is handled by the YouTube or JW Player handler depending on its sub type.
 * Any other content is reported to the logger and the click is ignored.
 */
class LeadMediaHandler(private val controller: ArticleDetailPresenter) : ClickListener {

    private var cachedHandler: ClickListener? = null

    /**
     * Null content yields no handler and no report.
     */
    private fun resolveHandler(leadMediaLightContent: Content?): ClickListener? {
        return cachedHandler ?: let {
            if (leadMediaLightContent != null) {
                createHandler(leadMediaLightContent)
            } else {
                null
            }
        }
    }

    /**
     * The content type selects the handler. Photo gallery opens PhotoGalleryHandler. For video,
     * the sub type picks ShareHandler for YouTube or JwVideoHandler for JW Player. Any other
     * combination returns null after reporting an ArticleContentException with the topic key,
     * article id and content.
     */
    private fun createHandler(leadMediaLightContent: Content): ClicksDispatcher.ClickListener? {
        var handler: ClicksDispatcher.ClickListener? = null

        val mediaType = leadMediaLightContent.type

        if (ArticleElementType.PHOTO_GALLERY.matchesType(mediaType)) {
            handler = PhotoGalleryHandler(controller)
        } else if (ArticleElementType.VIDEO.matchesType(mediaType)) {
            // Else depends on the lead media sub type
            val videoType = leadMediaLightContent.videoSubType.orEmpty()

            if (matchesYoutubeVideo(videoType)) {
                // Youtube artVideo
                handler = ShareHandler(controller)
            } else if (matchesJwVideo(videoType)) {
                // JwPlayer artVideo
                handler = JwVideoHandler(controller)
            }
        }

        if (handler == null) {
            controller.articleUi.run {
                Logger.sink.report(ArticleContentException(topicKey, articleId, leadMediaLightContent))
            }
        }

        return handler
    }


    /**
     * Only the View overload is supported. Calling this one always throws.
     */
    override fun onClick(context: Context, content: Content?) {
        throw IllegalStateException("Unsupported operation")
    }

    fun onClick(view: View, coverViewController: ArticleAction?) {
        // Content comes from the controller. The coverViewController argument is not read.
        val content = controller.content

        val clickListener = resolveHandler(content)

        clickListener?.onClick(view.context, content)
    }

    companion object VideoTypeChecker {

        private fun matchesJwVideo(videoType: String): Boolean {
            return ArticleElementType.JW_VIDEO.matchesType(videoType)
        }

        private fun matchesYoutubeVideo(videoType: String): Boolean {
            return ArticleElementType.YOUTUBE_VIDEO.matchesType(videoType)
        }
    }
}
