/*
 * A tweet element with only its type, so its image URLs stay null.
 */
package com.jaltevio.news.remote.model.content

data class ContentTweetDto(
    override val type: String
) : ArticleContentDto()
