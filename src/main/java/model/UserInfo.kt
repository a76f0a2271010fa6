package model

/**
 * A link in a tweet's text or a user's profile: the shortened url, the full url, the text shown
 * for it, and where it starts and ends.
 */
data class UserInfo(
    val url: String?,
    val expanded_url: String?,
    val display_url: String?,
    val start_index: Int,
    val end_index: Int
)
