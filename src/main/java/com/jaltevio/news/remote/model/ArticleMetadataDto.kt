/*
 * Holds one article's metadata as the API sends it: a numeric id and a type string, a set of
 * optional attributes, and optional links. The lead media reuses ArticleContentDto, so its image
 * URLs come from whichever content subclass was parsed for it.
 */
package com.jaltevio.news.remote.model

import com.jaltevio.news.remote.model.content.ArticleContentDto

/**
 * The metadata of one article: what a teaser needs, plus the lead media and the checksum of the
 * content.
 */
data class ArticleMetadataDto(
    val id: Long,
    val type: String,
    val attributes: Attributes,
    val links: Links?
) {
    /**
     * Every field defaults to null, so Attributes() with no arguments is valid, as
     * ArticleResponseDto.IGNORED uses; readers must null-check each one.
     */
    data class Attributes(
        val createdDate: String? = null,
        val publishedDate: String? = null,
        val lastModifiedDate: String? = null,
        val state: String? = null,
        val authors: List<Author>? = null,
        val leadText: String? = null,
        val heading: String? = null,
        val socialHeadline: String? = null,
        val title: String? = null,
        val leadMedia: ArticleContentDto? = null,
        val checksum: String? = null,
        val subtype: String? = null,
        val comments: Boolean? = null,
        val tags: List<String>? = null,
        val searchTags: List<SearchTag>? = null,
        val articleStyle: String? = null,
        val megaphone: String? = null,
        val highlight: String? = null,
        val emoji: String? = null,
        val volume: String? = null,
        val channel: String? = null,
        val teaserStyle: String? = null
    )

    /**
     * Three URLs, each of which may be null.
     */
    data class Links(
        val ownerUrl: String?,
        val url: String?,
        val offlineUrl: String?
    )

    /**
     * Every field may be null, including the id.
     */
    data class Author(
        val id: Long?,
        val name: String?,
        val imageUrl: String?,
        val jobTitle: String?
    )

    /**
     * Unlike name, tag_id cannot be null and keeps the API's snake_case name.
     */
    data class SearchTag(
        val tag_id: Int,
        val name: String?
    )
}
