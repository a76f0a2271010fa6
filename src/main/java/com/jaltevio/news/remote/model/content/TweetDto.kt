/*
 * Mirrors a tweet's JSON, with snake_case field names kept so they bind by name. A tweet nests its
 * quoted and retweeted tweets as further TweetDto values, and its entities, media and author as
 * nested classes. Attributes gives every field a default (null, 0 or false), so a sparse payload
 * still builds; most deeper classes have no defaults, so their non-null fields must be present.
 */
package com.jaltevio.news.remote.model.content

/**
 * A tweet as the content API sends it. Lists arrive as objects keyed by position ("0", "1", ...),
 * so they are read as maps from index to entry.
 */
data class TweetDto(
    val attributes: Attributes?
) {
    /**
     * A field left out reads as its default: an absent in_reply_to_status_id becomes 0L and its
     * _str twin null, so 0 cannot be told apart from missing. quoted_status and retweet_status
     * recurse, so a quote of a quote nests two TweetDto levels.
     */
    data class Attributes(
        val coordinates: Map<Int, Double>? = null,
        val created_at: String? = null,
        val entities: Entities? = null,
        val extended_entities: ExtendedEntities? = null,
        val favorite_count: Int = 0,
        val favorited: Boolean = false,
        val filter_level: String? = null,
        val id: Long = 0L,
        val in_reply_to_screen_name: String? = null,
        val in_reply_to_status_id: Long = 0L,
        val in_reply_to_status_id_str: String? = null,
        val in_reply_to_user_id: Long = 0L,
        val in_reply_to_user_id_str: String? = null,
        val lang: String? = null,
        val possibly_sensitive: Boolean = false,
        val quoted_status_id: Long = 0L,
        val quoted_status_id_str: String? = null,
        val quoted_status: TweetDto? = null,
        val retweet_count: Int = 0,
        val retweeted: Boolean = false,
        val retweet_status: TweetDto? = null,
        val source: String? = null,
        val full_text: String? = null,
        val display_text_range: Map<Int, Int>? = null,
        val truncated: Boolean = false,
        val withheld_copyright: Boolean = false,
        val withheld_in_countries: List<String>? = null,
        val withheld_scope: String? = null,
        val user: User? = null
    )

    /**
     * Each group is keyed by position, e.g. the second hashtag sits at key 1; a missing group is
     * null rather than empty.
     */
    data class Entities(
        val urls: Map<Int, UrlEntity>?,
        val user_mentions: Map<Int, UserMentionsEntity>?,
        val media: Map<Int, MediaEntity>?,
        val hashtags: Map<Int, HashtagEntity>?,
        val symbols: Map<Int, Symbol>?
    )

    /**
     * Same five groups as Entities but a separate type, so code written for one does not accept
     * the other.
     */
    data class ExtendedEntities(
        val urls: Map<Int, UrlEntity>?,
        val user_mentions: Map<Int, UserMentionsEntity>?,
        val media: Map<Int, MediaEntity>?,
        val hashtags: Map<Int, HashtagEntity>?,
        val symbols: Map<Int, Symbol>?
    )

    /**
     * indices holds the start (key 0) and end (key 1) of the entity in the text.
     */
    data class HashtagEntity(
        val text: String?,
        val indices: Map<Int, Int>
    )

    /**
     * Same shape as HashtagEntity, with required indices whose keys 0 and 1 give the range in the
     * text.
     */
    data class Symbol(
        val text: String?,
        val indices: Map<Int, Int>
    )

    /**
     * Unlike the other entities, indices may be null here, so a URL entity can carry no position.
     */
    data class UrlEntity(
        val url: String?,
        val expanded_url: String?,
        val display_url: String?,
        val indices: Map<Int, Int>?
    )

    /**
     * The mentioned user's id comes only as id_str text; indices is required.
     */
    data class UserMentionsEntity(
        val id_str: String?,
        val name: String?,
        val indices: Map<Int, Int>
    )

    /**
     * indices, id, sizes and source_status_id are non-null with no default, so each must be in the
     * payload; video_info may be null.
     */
    data class MediaEntity(
        val display_url: String?,
        val expanded_url: String?,
        val url: String?,
        val indices: Map<Int, Int>,
        val id: Long,
        val id_str: String?,
        val media_url: String?,
        val media_url_https: String?,
        val sizes: Sizes,
        val source_status_id: Long,
        val source_status_id_str: String?,
        val type: String?,
        val video_info: VideoInfo?,
        val alt_text: String?
    )

    /**
     * All four sizes are required.
     */
    data class Sizes(
        val thumb: Size,
        val small: Size,
        val medium: Size,
        val large: Size
    )

    /**
     * Width w and height h are required; resize may be null.
     */
    data class Size(
        val w: Int,
        val h: Int,
        val resize: String?
    )

    /**
     * variants and aspect_ratio are position-keyed maps like the entity lists; all three fields
     * are required.
     */
    data class VideoInfo(
        val duration_millis: Long,
        val variants: Map<Int, Variant>,
        val aspect_ratio: Map<Int, Int>
    ) {
        // bitrate is required; content_type and url may be null.
        data class Variant(
            val bitrate: Long,
            val content_type: String?,
            val url: String?
        )
    }

    /**
     * Counts and flags have no defaults here, unlike Attributes. withheld_in_countries is a
     * position-keyed map here, while Attributes reads the same name as a list.
     */
    data class User(
        val created_at: String?,
        val default_profile: Boolean,
        val default_profile_image: Boolean,
        val description: String?,
        val entities: UserEntities?,
        val favourites_count: Int,
        val follow_request_sent: Boolean,
        val followers_count: Int,
        val friends_count: Int,
        val geo_enabled: Boolean,
        val id: Long,
        val id_str: String?,
        val is_translator: Boolean,
        val lang: String?,
        val listed_count: Int,
        val name: String?,
        val profile_background_color: String?,
        val profile_background_image_url: String?,
        val profile_background_image_url_https: String?,
        val profile_background_tile: Boolean,
        val profile_banner_url: String?,
        val profile_image_url: String?,
        val profile_image_url_https: String?,
        val profile_link_color: String?,
        val profile_sidebar_border_color: String?,
        val profile_sidebar_fill_color: String?,
        val profile_text_color: String?,
        val profile_use_background_image: Boolean,
        val protected: Boolean,
        val screen_name: String?,
        val statuses_count: Int,
        val time_zone: String?,
        val url: String?,
        val utc_offset: Int,
        val verified: Boolean,
        val withheld_in_countries: Map<Int, String>?
    )

    /**
     * Groups the profile's URL entities under url and description; either may be null.
     */
    data class UserEntities(
        val url: UrlEntities?,
        val description: UrlEntities?
    ) {
        /**
         * Keyed by position; the map may be null.
         */
        data class UrlEntities(
            val urls: Map<Int, UrlEntity>?
        )
    }
}
