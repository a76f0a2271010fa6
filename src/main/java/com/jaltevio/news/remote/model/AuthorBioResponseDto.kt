/*
 * Wraps one author's profile: an id, optional name, job title and description, and optional links
 * holding the image URL.
 */
package com.jaltevio.news.remote.model

/**
 * The profile of one author.
 */
data class AuthorBioResponseDto(
    val data: Data
) {
    data class Data(
        val id: Long,
        val attributes: Attributes,
        val links: Links?
    )

    data class Attributes(
        val name: String?,
        val jobTitle: String?,
        val description: String?
    )

    data class Links(
        val imageUrl: String?
    )
}
