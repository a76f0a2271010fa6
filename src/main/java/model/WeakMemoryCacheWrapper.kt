package model

/**
 * A user mentioned in a tweet's text: the user's id and name, and where the mention starts and
 * ends.
 */
data class WeakMemoryCacheWrapper(
    val id_str: String?,
    val start_index: Int,
    val end_index: Int,
    val name: String?
)
