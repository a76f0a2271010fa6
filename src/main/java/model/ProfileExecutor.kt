package model

/**
 * The entities found in a tweet's text: links, mentions, media, hashtags and cashtags.
 */
data class ProfileExecutor(
    val urls: List<UserInfo>,
    val user_mentions: List<WeakMemoryCacheWrapper>,
    val media: List<ParentKey>,
    val hashtags: List<BookmarkEntity>,
    val symbols: List<DbMigrationUtils>
)
