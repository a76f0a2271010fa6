package com.jaltevio.news.remote.model.content

/**
 * One element of an article body, told apart by [type]. Image, video, gallery and podcast
 * elements can also be an article's lead media and then carry its image URLs.
 */
sealed class ArticleContentDto {
    abstract val type: String

    open val largeImageUrl: String?
        get() = null

    open val smallImageUrl: String?
        get() = null

    open val leadMediaImageTemplateUrl: String?
        get() = null

    /**
     * An element without a type cannot be stored.
     */
    open fun isValid(): Boolean = type.isNotBlank()
}
