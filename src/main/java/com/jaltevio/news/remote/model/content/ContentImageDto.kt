package com.jaltevio.news.remote.model.content

data class ContentImageDto(
    override val type: String,
    val caption: String?,
    val imageCredit: String?,
    val width: Int,
    val height: Int,
    val url: String?,
    override val largeImageUrl: String? = null,
    override val smallImageUrl: String? = null,
    override val leadMediaImageTemplateUrl: String? = null
) : ArticleContentDto() {

    /**
     * An image needs a URL to be shown.
     */
    override fun isValid(): Boolean = super.isValid() && !url.isNullOrEmpty()
}
