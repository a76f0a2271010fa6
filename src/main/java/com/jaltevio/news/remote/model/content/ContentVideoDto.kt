package com.jaltevio.news.remote.model.content

data class ContentVideoDto(
    override val type: String,
    override val largeImageUrl: String? = null,
    override val smallImageUrl: String? = null,
    override val leadMediaImageTemplateUrl: String? = null
) : ArticleContentDto()
