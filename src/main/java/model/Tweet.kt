package model

/**
 * A tweet, with the fields of the Twitter API's tweet object. Every field has a default, so a
 * Tweet can be built from only the fields that are known (e.g. only full_text for a placeholder).
 * quoted_status_tweet is the quoted tweet; retweeted_status the tweet this one retweets.
 */
data class Tweet(
    val coordinates: Point? = null,
    val created_at: String? = null,
    val current_user_retweet: Any? = null,
    val entities: ProfileExecutor? = null,
    val extended_entities: ProfileExecutor? = null,
    val favorite_count: Int = 0,
    val favorited: Boolean = false,
    val filter_level: String? = null,
    val id: Long = 0L,
    val id_str: String? = null,
    val in_reply_to_screen_name: String? = null,
    val in_reply_to_status_id: Long = 0L,
    val in_reply_to_status_id_str: String? = null,
    val in_reply_to_user_id: Long = 0L,
    val in_reply_to_user_id_str: String? = null,
    val lang: String? = null,
    val place: Any? = null,
    val possibly_sensitive: Boolean = false,
    val quoted_status: Any? = null,
    val quoted_status_id: Long = 0L,
    val quoted_status_id_str: String? = null,
    val quoted_status_tweet: Tweet? = null,
    val retweet_count: Int = 0,
    val retweeted: Boolean = false,
    val retweeted_status: Tweet? = null,
    val source: String? = null,
    val full_text: String? = null,
    val display_text_range: List<Int>? = null,
    val truncated: Boolean = false,
    val user: PodcastPlayerPresenter? = null,
    val withheld_copyright: Boolean = false,
    val withheld_in_countries: List<String>? = null,
    val withheld_scope: String? = null
)
