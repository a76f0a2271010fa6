package articlemapping

import com.jaltevio.news.remote.model.content.ContentEmbedDto
import com.jaltevio.news.remote.model.content.ContentFactboxDto
import com.jaltevio.news.remote.model.content.ContentGalleryDto
import com.jaltevio.news.remote.model.content.ContentImageDto
import com.jaltevio.news.remote.model.content.ContentInstagramDto
import com.jaltevio.news.remote.model.content.ContentLiveEventDto
import com.jaltevio.news.remote.model.content.ContentParagraphDto
import com.jaltevio.news.remote.model.content.ContentPodcastDto
import com.jaltevio.news.remote.model.content.ContentTweetDto
import com.jaltevio.news.remote.model.content.ContentVideoDto
import tortafen.TopicContentItem

/**
 * Turns one element of an article body (or an article's lead media) into the row that
 * ContentStore writes.
 */
interface ArticleMapper {

    /**
     * Where the element sits: its topic, its article's server id, the article's table id and its
     * position in the body (-1 for lead media).
     */
    class Params(
        val topicKey: String,
        val articleId: String,
        val parentTableId: String,
        val position: Int,
    )

    fun paragraph(params: Params, dto: ContentParagraphDto): TopicContentItem
    fun image(params: Params, dto: ContentImageDto): TopicContentItem
    fun video(params: Params, dto: ContentVideoDto): TopicContentItem
    fun gallery(params: Params, dto: ContentGalleryDto): TopicContentItem
    fun tweet(params: Params, dto: ContentTweetDto): TopicContentItem
    fun instagram(params: Params, dto: ContentInstagramDto): TopicContentItem
    fun embed(params: Params, dto: ContentEmbedDto): TopicContentItem
    fun liveEvent(params: Params, dto: ContentLiveEventDto): TopicContentItem
    fun podcast(params: Params, dto: ContentPodcastDto): TopicContentItem
    fun factbox(params: Params, dto: ContentFactboxDto): TopicContentItem
}
