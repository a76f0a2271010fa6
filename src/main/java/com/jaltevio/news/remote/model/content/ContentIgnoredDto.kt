package com.jaltevio.news.remote.model.content

/**
 * An element of a kind the app does not show; [Data.kind] names that kind.
 */
data class ContentIgnoredDto(
    override val type: String,
    val data: Data
) : ArticleContentDto() {
    data class Data(
        val kind: String
    )
}
