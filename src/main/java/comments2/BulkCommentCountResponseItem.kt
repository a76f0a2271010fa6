/*
 * Holds one container id and its comment count, with data-class value equality.
 */
package comments2

data class BulkCommentCountResponseItem(
    val containerId: String,
    val commentCount: Int
)
