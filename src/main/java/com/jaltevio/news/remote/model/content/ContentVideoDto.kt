package com.jaltevio.news.remote.model.content

/**
 * A video: [subType] tells the player ("jwVideo" or "youtubeVideo"), [videoId] the video in it.
 * Duration in seconds.
 */
data class ContentVideoDto(
    override val type: String,
    val subType: String? = null,
    val videoId: String? = null,
    val title: String? = null,
    val duration: Int? = null,
    override val largeImageUrl: String? = null,
    override val smallImageUrl: String? = null,
    override val leadMediaImageTemplateUrl: String? = null
) : ArticleContentDto()
