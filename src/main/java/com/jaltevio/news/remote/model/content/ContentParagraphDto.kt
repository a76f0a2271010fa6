/*
 * A paragraph element: its type plus its text, which may be null.
 */
package com.jaltevio.news.remote.model.content

data class ContentParagraphDto(
    override val type: String,
    val text: String?
) : ArticleContentDto()
