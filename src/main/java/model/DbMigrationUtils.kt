package model

/**
 * A cashtag ("$" symbol) in a tweet's text, without the "$", and where it starts and ends.
 */
data class DbMigrationUtils(
    val text: String?,
    val start_index: Int,
    val end_index: Int
)
