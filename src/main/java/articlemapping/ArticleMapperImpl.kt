/*
 * Maps each kind of article body element to a TopicContentItem row through one shared builder.
 * Each public method passes the same Params and DTO plus only the fields its kind carries. Every
 * other field keeps the builder's default of an empty string or zero. Params sets the row's topic,
 * parent ids and order, and the DTO's type sets contentType.
 */
package articlemapping

import app.flavor.FlavorConfig
import articlemapping.ArticleMapper.Params
import com.jaltevio.news.remote.model.content.ArticleContentDto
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
 * Copies what each DTO carries into a [TopicContentItem]. Template image URLs are kept only when
 * the flavour enables image alternates, as for the article rows.
 */
class ArticleMapperImpl(private val flavorConfig: FlavorConfig) : ArticleMapper {

    override fun paragraph(params: Params, dto: ContentParagraphDto) = item(params, dto, text = dto.text)

    override fun image(params: Params, dto: ContentImageDto) = item(
        params,
        dto,
        caption = dto.caption,
        imageSrc = dto.url,
        imageWidth = dto.width,
        imageHeight = dto.height,
        imageCredit = dto.imageCredit,
    )

    /**
     * The large image is preferred. The small one is used only when the large URL is null, so an
     * empty large URL is kept as it is.
     */
    override fun video(params: Params, dto: ContentVideoDto) = item(
        params,
        dto,
        title = dto.title,
        imageSrc = dto.largeImageUrl ?: dto.smallImageUrl,
        videoSubType = dto.subType,
        videoId = dto.videoId,
        videoDuration = dto.duration,
    )

    /**
     * A missing lead media width or height becomes 0 here. ArticlePresenter treats 0 as absent and
     * falls back to the crop width and a 3:2 height.
     */
    override fun gallery(params: Params, dto: ContentGalleryDto) = item(
        params,
        dto,
        title = dto.title,
        caption = dto.leadMediaCaption,
        imageSrc = dto.leadMediaUrl ?: dto.leadMediaThumbnailUrl,
        imageWidth = dto.leadMediaWidth ?: 0,
        imageHeight = dto.leadMediaHeight ?: 0,
        imageCredit = dto.leadMediaCredit,
    )

    /**
     * Tweets carry nothing into the row beyond type and position. Embeds, live events and
     * factboxes below are mapped the same way.
     */
    override fun tweet(params: Params, dto: ContentTweetDto) = item(params, dto)

    override fun instagram(params: Params, dto: ContentInstagramDto) =
        item(params, dto, instagramId = dto.instagramId)

    override fun embed(params: Params, dto: ContentEmbedDto) = item(params, dto)

    override fun liveEvent(params: Params, dto: ContentLiveEventDto) = item(params, dto)

    override fun podcast(params: Params, dto: ContentPodcastDto) =
        item(params, dto, imageSrc = dto.largeImageUrl ?: dto.smallImageUrl)

    override fun factbox(params: Params, dto: ContentFactboxDto) = item(params, dto)

    /**
     * The defaults mean "not set", so an omitted argument never leaves a field null. A null value
     * that a caller passes is still stored as null. The template URL is read from every DTO, not
     * only image ones. When the flavour check fails it becomes empty, and
     * ArticlePresenter.coverUrl then uses imageSrc instead.
     */
    private fun item(
        params: Params,
        dto: ArticleContentDto,
        text: String? = "",
        title: String? = "",
        caption: String? = "",
        imageSrc: String? = "",
        imageWidth: Int? = 0,
        imageHeight: Int? = 0,
        imageCredit: String? = "",
        instagramId: String? = "",
        videoSubType: String? = "",
        videoId: String? = "",
        videoDuration: Int? = 0,
    ) = TopicContentItem(
        topicKey = params.topicKey,
        parentArticleId = params.articleId,
        parentTableId = params.parentTableId,
        orderInParent = params.position,
        contentType = dto.type,
        text = text,
        title = title,
        caption = caption,
        imageSrc = imageSrc,
        imageTemplateUrl = if (flavorConfig.isImageAlternatesEnabled()) dto.leadMediaImageTemplateUrl else "",
        imageWidth = imageWidth,
        imageHeight = imageHeight,
        videoSubType = videoSubType,
        videoId = videoId,
        instagramId = instagramId,
        imageCredit = imageCredit,
        videoDuration = videoDuration,
    )
}
