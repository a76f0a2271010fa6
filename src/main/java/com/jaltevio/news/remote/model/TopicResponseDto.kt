package com.jaltevio.news.remote.model

/**
 * The articles listed for one topic.
 */
data class TopicResponseDto(
    val included: List<ArticleResponseDto>?
) {
    /**
     * A missing list reads as empty.
     */
    val includedSafe: List<ArticleResponseDto>
        get() = included.orEmpty()
}
