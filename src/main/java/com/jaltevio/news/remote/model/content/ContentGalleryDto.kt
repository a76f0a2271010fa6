package com.jaltevio.news.remote.model.content

/**
 * A photo gallery: its cover image and, in [included], its images.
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
    override val largeImageUrl: String? = null,
    override val smallImageUrl: String? = null,
    override val leadMediaImageTemplateUrl: String? = null
) : ArticleContentDto()
