package com.jaltevio.news.remote.model.content

/**
 * An image; as an article's lead media its [url] is also its large and small image URL.
 */
data class ContentImageDto(
    override val type: String,
    val caption: String?,
    val imageCredit: String?,
    val width: Int,
    val height: Int,
    val url: String?,
    override val largeImageUrl: String? = url,
    override val smallImageUrl: String? = url,
    override val leadMediaImageTemplateUrl: String? = null
) : ArticleContentDto() {

    /**
     * An image needs a URL to be shown.
     */
    override fun isValid(): Boolean = super.isValid() && !url.isNullOrEmpty()
}
