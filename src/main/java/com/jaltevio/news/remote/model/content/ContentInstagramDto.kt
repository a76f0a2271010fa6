/*
 * An Instagram element: its type plus an optional post id.
 */
package com.jaltevio.news.remote.model.content

data class ContentInstagramDto(
    override val type: String,
    val instagramId: String?
) : ArticleContentDto()
