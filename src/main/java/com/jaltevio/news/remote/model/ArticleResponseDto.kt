package com.jaltevio.news.remote.model

import com.jaltevio.news.remote.model.content.ArticleContentDto

/**
 * One article: its metadata and the content elements of its body, in reading order.
 */
data class ArticleResponseDto(
    val data: ArticleMetadataDto,
    val included: List<ArticleContentDto>?
) {
    companion object {
        /**
         * Stands in for an included entry that is not an article; compared by identity and
         * skipped.
         */
        @JvmField
        val IGNORED = ArticleResponseDto(
            ArticleMetadataDto(0L, "", ArticleMetadataDto.Attributes(), null),
            null
        )
    }
}
