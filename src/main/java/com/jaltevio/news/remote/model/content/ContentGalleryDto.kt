package com.jaltevio.news.remote.model.content

/**
 * A photo gallery: its cover image and, in [included], its images. Without image URLs of its own
 * it is shown by its cover.
 */
data class ContentGalleryDto(
    override val type: String,
    val id: String?,
    val title: String?,
    val leadMediaUrl: String?,
    val leadMediaThumbnailUrl: String?,
    val leadMediaWidth: Int?,
    val leadMediaHeight: Int?,
    val leadMediaCredit: String?,
    val leadMediaCaption: String?,
    val included: List<ContentImageDto>?,
    override val largeImageUrl: String? = leadMediaUrl,
    override val smallImageUrl: String? = leadMediaThumbnailUrl ?: leadMediaUrl,
    override val leadMediaImageTemplateUrl: String? = null
) : ArticleContentDto()
