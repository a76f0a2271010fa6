/*
 * A live event element with only its type, so its image URLs stay null.
 */
package com.jaltevio.news.remote.model.content

data class ContentLiveEventDto(
    override val type: String
) : ArticleContentDto()
