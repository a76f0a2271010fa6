/*
 * Collects video and article metadata through chained setters and packs it into an Intent that
 * opens YoutubeActivity. Each with* call overwrites one field and returns the same builder, so the
 * calls can come in any order. build() reads the current values and can be called more than once.
 */
package app.youtube

import android.content.Context
import android.content.Intent

import app.ui.helpers.TextJoiner

import com.jaltevio.domain.model.Author
import com.jaltevio.video.youtube.YoutubeActivity

class YoutubeIntentBuilder {
    private var videoId: String? = null
    private var title: String? = null
    private var articleShortId: String? = null
    private var articleHeadline: String? = null
    /**
     * Defaults to 0 when withOrderInParent is never called, so this extra is always present.
     */
    private var orderInParent = 0
    private var topicName: String? = null
    private var authors: List<Author>? = null
    private var tagsList: String? = null

    fun withVideoId(videoId: String?): YoutubeIntentBuilder {
        this.videoId = videoId
        return this
    }

    fun withTitle(title: String?): YoutubeIntentBuilder {
        this.title = title
        return this
    }

    fun withTopicName(topicName: String?): YoutubeIntentBuilder {
        this.topicName = topicName
        return this
    }

    fun withOrderInParent(orderInParent: Int): YoutubeIntentBuilder {
        this.orderInParent = orderInParent
        return this
    }

    fun withArticleShortId(articleShortId: String?): YoutubeIntentBuilder {
        this.articleShortId = articleShortId
        return this
    }

    fun withArticleHeadline(articleHeadline: String?): YoutubeIntentBuilder {
        this.articleHeadline = articleHeadline
        return this
    }

    fun withAuthors(authors: List<Author>?): YoutubeIntentBuilder {
        this.authors = authors
        return this
    }

    fun withTagsList(listOfTags: String?): YoutubeIntentBuilder {
        this.tagsList = listOfTags
        return this
    }

    /**
     * These keys must match the ones YoutubePlayerPresenter reads. The presenter also reads
     * youtube_video_seek_time, which this builder never puts, so such intents get getInt's default
     * of 0.
     */
    fun build(context: Context?): Intent {
        return Intent(context, YoutubeActivity::class.java)
                .putExtra("youtube_video_id", videoId)
                .putExtra("video_title", title)
                .putExtra("article_short_id", articleShortId)
                .putExtra("article_headline", articleHeadline)
                .putExtra("order_in_parent", orderInParent)
                .putExtra("tags_list", tagsList)
                .putExtra("topic_name", topicName)
                .putExtra("authors", TextJoiner.joinAuthorNames(authors, ","))
    }

}
