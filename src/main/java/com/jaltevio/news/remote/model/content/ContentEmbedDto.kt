/*
 * An embed element with only its type, so its image URLs stay null.
 */
package com.jaltevio.news.remote.model.content

data class ContentEmbedDto(
    override val type: String
) : ArticleContentDto()
