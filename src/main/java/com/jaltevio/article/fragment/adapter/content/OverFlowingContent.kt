/*
 * Groups paragraphs, an overflow paragraph and an image into one Content typed
 * overflowing-content. It is built through a mutable Builder that defaults to paragraph-typed and
 * image-typed Content.
 */
package com.jaltevio.article.fragment.adapter.content

import com.jaltevio.domain.model.Content
import app.article2.ArticleElementType

data class OverFlowingContent(
    val paragraphs: List<Content>,
    val overFlowParagraph: Content,
    val image: Content,
    private val hash: Int
) : Content("overflowing-content", hash) {

    data class Builder(
        var paragraphs: List<Content> = emptyList(),
        var overFlowParagraph: Content =
            Content(ArticleElementType.PARAGRAPH.name),
        var image: Content = Content("image")
    ) {
        /**
         * The Builder's data-class hashCode, taken from its three fields, becomes the content's
         * hash.
         */
        fun build() = OverFlowingContent(paragraphs, overFlowParagraph, image, hashCode())
    }
}
