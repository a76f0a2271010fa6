package model

/**
 * The links found in a user's profile url and description.
 */
data class UserEntities(
    val url: UrlEntities?,
    val description: UrlEntities?
) {
    data class UrlEntities(
        val urls: List<UserInfo>
    )
}
