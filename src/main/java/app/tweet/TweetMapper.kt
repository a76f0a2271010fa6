/*
 * Converts a possibly null TweetDto into the app's Tweet model by unwrapping its attributes and
 * copying each field, nesting quoted and retweeted statuses as further Tweets. Entity collections,
 * media sizes, video info and the author are each handed to small private converters, and the
 * entity converters work on lambdas from the *Mapper factories. Map-shaped DTO collections become
 * lists in the map's value order, and a missing collection becomes an empty list. The three public
 * functions are thin wrappers, and mediaMapper calls two of them itself. No state is shared, so
 * the functions can be called in any order.
 */
package app.tweet

import com.jaltevio.news.remote.model.content.TweetDto
import model.BookmarkEntity
import model.DbMigrationUtils
import model.ParentKey
import model.Point
import model.PodcastPlayerPresenter
import model.ProfileExecutor
import model.Tweet
import model.UserEntities
import model.UserInfo
import model.VideoInfo
import model.WeakMemoryCacheWrapper

/**
 * A null dto is accepted and yields a Tweet built from a default-constructed TweetDto.Attributes.
 */
fun toTweet(dto: TweetDto?): Tweet = buildTweet(dto)

/**
 * Public entry to buildSizes, also used by mediaMapper when converting each media entity.
 */
fun toSizes(sizes: TweetDto.Sizes) = buildSizes(sizes)

/**
 * Public entry to buildVideoInfo, reached from mediaMapper only when a media entity carries
 * video_info.
 */
fun toVideoInfo(info: TweetDto.VideoInfo) = buildVideoInfo(info)

// quoted and retweeted statuses are mapped recursively
private fun buildTweet(tweetDto: TweetDto?): Tweet {

    // Falling back to a fresh Attributes keeps the body null-free, so a null dto still gives a
    // Tweet and not an exception.
    val attributes = tweetDto?.attributes ?: TweetDto.Attributes()
    // coordinates
    val coordinates = toPoint(attributes.coordinates)
    // created_at
    val createdAt = attributes.created_at
    // entities
    val entities = attributes.entities?.let { toEntities(it) }
    // extended_entities
    val extendedEntities = attributes.extended_entities?.let { toExtendedEntities(it) }
    // favorite_count
    val favoriteCount = attributes.favorite_count
    // favorited
    val favorited = attributes.favorited
    // filter_level
    val filterLevel = attributes.filter_level
    // id
    val id = attributes.id
    // id_str
    val idStr = "${attributes.id}"
    // in_reply_to_screen_name
    val inReplyToScreenName = attributes.in_reply_to_screen_name
    // in_reply_to_status_id
    val inReplyToStatusId = attributes.in_reply_to_status_id
    // in_reply_to_status_id_str
    val inReplyToStatusIdStr = attributes.in_reply_to_status_id_str
    // in_reply_to_user_id
    val inReplyToUserId = attributes.in_reply_to_user_id
    // in_reply_to_user_id_str
    val inReplyToUserIdStr = attributes.in_reply_to_user_id_str
    // lang
    val lang = attributes.lang
    // possibly_sensitive
    val possiblySensitive = attributes.possibly_sensitive
    // quoted_status_id
    val quotedStatusId = attributes.quoted_status_id
    // quoted_status_id_str
    val quotedStatusIdStr = attributes.quoted_status_id_str
    // quoted_status
    val quoted = attributes.quoted_status?.let { buildTweet(it) }
    // retweet_count
    val retweetCount = attributes.retweet_count
    // retweeted
    val retweeted = attributes.retweeted
    // retweet_status
    val retweet = attributes.retweet_status?.let { buildTweet(it) }
    // source
    val source = attributes.source
    // full_text
    val fullText = attributes.full_text
    // display_text_range
    val displayTextRange = attributes.display_text_range?.values?.toList()
    // truncated
    val truncated = attributes.truncated
    // withheld_copyright
    val withheldCopyright = attributes.withheld_copyright
    // withheld_in_countries
    val withheldInCountries = attributes.withheld_in_countries
    // withheld_scope
    val withheldScope = attributes.withheld_scope
    // user
    val userObject = attributes.user?.let { toUser(it) }

    // current_user_retweet and place are always null, and quoted_status is always null while the
    // nested quoted tweet goes in quoted_status_tweet. id_str is rebuilt from id through a string
    // template, so id 42 gives "42", whatever the DTO's own id_str holds.
    return Tweet(
            coordinates = coordinates,
            created_at = createdAt,
            current_user_retweet = null,
            entities = entities,
            extended_entities = extendedEntities,
            favorite_count = favoriteCount,
            favorited = favorited,
            filter_level = filterLevel,
            id = id,
            id_str = idStr,
            in_reply_to_screen_name = inReplyToScreenName,
            in_reply_to_status_id = inReplyToStatusId,
            in_reply_to_status_id_str = inReplyToStatusIdStr,
            in_reply_to_user_id = inReplyToUserId,
            in_reply_to_user_id_str = inReplyToUserIdStr,
            lang = lang,
            place = null,
            possibly_sensitive = possiblySensitive,
            quoted_status = null,
            quoted_status_id = quotedStatusId,
            quoted_status_id_str = quotedStatusIdStr,
            quoted_status_tweet = quoted,
            retweet_count = retweetCount,
            retweeted = retweeted,
            retweeted_status = retweet,
            source = source,
            full_text = fullText,
            display_text_range = displayTextRange,
            truncated = truncated,
            user = userObject,
            withheld_copyright = withheldCopyright,
            withheld_in_countries = withheldInCountries,
            withheld_scope = withheldScope
    )
}

/**
 * Reads keys 0 and 1 from the map, substituting 0.0 for each one that is absent, so a null map
 * gives Point(0.0, 0.0, "Point"). A Point is therefore always returned, even for a tweet with no
 * coordinates.
 */
private fun toPoint(coordinates: Map<Int, Double>?) = Point(
    coordinates?.get(0) ?: 0.0,
    coordinates?.get(1) ?: 0.0,
    "Point"
)

/**
 * Same field-by-field conversion as toEntities, applied to extended_entities. Each null collection
 * becomes an empty list, and present ones keep their map's value order.
 */
private fun toExtendedEntities(extendedEntities: TweetDto.ExtendedEntities) =
    ProfileExecutor(
        urls = extendedEntities.urls?.values?.map(urlMapper()) ?: listOf(),
        user_mentions = extendedEntities.user_mentions?.values?.map(userMentionMapper())
            ?: listOf(),
        media = extendedEntities.media?.values?.map(mediaMapper()) ?: listOf(),
        hashtags = extendedEntities.hashtags?.values?.map(hashtagMapper()) ?: listOf(),
        symbols = extendedEntities.symbols?.values?.map(symbolMapper()) ?: listOf()
    )

// Builds the entities object from the tweet dto's entities
private fun toEntities(entities: TweetDto.Entities) =
    ProfileExecutor(
        urls = entities.urls?.values?.map(urlMapper()) ?: listOf(),
        user_mentions = entities.user_mentions?.values?.map(userMentionMapper())
            ?: listOf(),
        media = entities.media?.values?.map(mediaMapper()) ?: listOf(),
        hashtags = entities.hashtags?.values?.map(hashtagMapper()) ?: listOf(),
        symbols = entities.symbols?.values?.map(symbolMapper()) ?: listOf()
    )

/**
 * Indices 0 and 1 must both be present and non-null, otherwise !! throws a NullPointerException
 * and the whole tweet conversion fails.
 */
private fun hashtagMapper() = { hashtag: TweetDto.HashtagEntity ->
    BookmarkEntity(
        text = hashtag.text,
        start_index = hashtag.indices[0]!!,
        end_index = hashtag.indices[1]!!
    )
}

/**
 * Unlike hashtags, missing start or end indices fall back to 0 here. Sizes are always converted,
 * so media.sizes must be present, while video_info is converted only when non-null. The DTO's
 * alt_text is carried over as ext_alt_text.
 */
private fun mediaMapper() = { media: TweetDto.MediaEntity ->
    ParentKey(
            display_url = media.display_url,
            expanded_url = media.expanded_url,
            url = media.url,
            start_index = media.indices[0] ?: 0,
            end_index = media.indices[1] ?: 0,
            id = media.id,
            id_str = media.id_str,
            media_url = media.media_url,
            media_url_https = media.media_url_https,
            sizes = toSizes(media.sizes),
            source_status_id = media.source_status_id,
            source_status_id_str = media.source_status_id_str,
            type = media.type,
            video_info = media.video_info?.let { toVideoInfo(it) },
            ext_alt_text = media.alt_text
    )
}

/**
 * Requires non-null indices 0 and 1 like hashtagMapper. Only id_str, name and the two indices are
 * carried into the result.
 */
private fun userMentionMapper() = { mention: TweetDto.UserMentionsEntity ->
    WeakMemoryCacheWrapper(
        id_str = mention.id_str,
        start_index = mention.indices[0]!!,
        end_index = mention.indices[1]!!,
        name = mention.name
    )
}

/**
 * Copies width, height and resize mode one-to-one.
 */
private fun toSize(size: TweetDto.Size) = ParentKey.Size(
    w = size.w,
    h = size.h,
    resize = size.resize
)

/**
 * All four size variants are converted. None of them is optional at this point.
 */
private fun buildSizes(sizes: TweetDto.Sizes) = ParentKey.Sizes(
    thumb = toSize(sizes.thumb),
    small = toSize(sizes.small),
    medium = toSize(sizes.medium),
    large = toSize(sizes.large)
)

/**
 * Same index rule as hashtags: an absent index 0 or 1 throws through !!.
 */
private fun symbolMapper() = { symbol: TweetDto.Symbol ->
    DbMigrationUtils(
        text = symbol.text,
        start_index = symbol.indices[0]!!,
        end_index = symbol.indices[1]!!
    )
}

/**
 * Shared by both URL fields of user entities. A null urls map gives an empty list.
 */
private fun toUrlEntities(urlEntities: TweetDto.UserEntities.UrlEntities) =
    UserEntities.UrlEntities(
        urls = urlEntities.urls?.values?.map(urlMapper()) ?: listOf()
    )

/**
 * Here the indices collection itself may be null. Either a null collection or a missing position
 * yields 0, so a URL without indices maps to start 0 and end 0.
 */
private fun urlMapper() = { url: TweetDto.UrlEntity ->
    UserInfo(
        url = url.url,
        expanded_url = url.expanded_url,
        display_url = url.display_url,
        start_index = url.indices?.get(0) ?: 0,
        end_index = url.indices?.get(1) ?: 0
    )
}

/**
 * contributors_enabled and show_all_inline_media are fixed to false, and email, location, status
 * and withheld_scope to null, whatever the DTO holds. Only withheld_in_countries is reshaped, from
 * map values to a list, and it stays null when absent.
 */
private fun toUser(user: TweetDto.User) = PodcastPlayerPresenter(
        contributors_enabled = false,
        created_at = user.created_at,
        default_profile = user.default_profile,
        default_profile_image = user.default_profile_image,
        description = user.description,
        email = null,
        entities = user.entities?.let { toUserEntities(it) },
        favourites_count = user.favourites_count,
        follow_request_sent = user.follow_request_sent,
        followers_count = user.followers_count,
        friends_count = user.friends_count,
        geo_enabled = user.geo_enabled,
        id = user.id,
        id_str = user.id_str,
        is_translator = user.is_translator,
        lang = user.lang,
        listed_count = user.listed_count,
        location = null,
        name = user.name,
        profile_background_color = user.profile_background_color,
        profile_background_image_url = user.profile_background_image_url,
        profile_background_image_url_https = user.profile_background_image_url_https,
        profile_background_tile = user.profile_background_tile,
        profile_banner_url = user.profile_banner_url,
        profile_image_url = user.profile_image_url,
        profile_image_url_https = user.profile_image_url_https,
        profile_link_color = user.profile_link_color,
        profile_sidebar_border_color = user.profile_sidebar_border_color,
        profile_sidebar_fill_color = user.profile_sidebar_fill_color,
        profile_text_color = user.profile_text_color,
        profile_use_background_image = user.profile_use_background_image,
        protected = user.protected,
        screen_name = user.screen_name,
        show_all_inline_media = false,
        status = null,
        statuses_count = user.statuses_count,
        time_zone = user.time_zone,
        url = user.url,
        utc_offset = user.utc_offset,
        verified = user.verified,
        withheld_in_countries = user.withheld_in_countries?.values?.toList(),
        withheld_scope = null
)

/**
 * The url and description parts each go through toUrlEntities only when present, otherwise they
 * stay null.
 */
private fun toUserEntities(userEntities: TweetDto.UserEntities) =
    UserEntities(
        url = userEntities.url?.let { toUrlEntities(it) },
        description = userEntities.description?.let { toUrlEntities(it) }
)

/**
 * variants and aspect_ratio are read without null checks, so both must be present. Their map
 * values become lists in iteration order.
 */
private fun buildVideoInfo(info: TweetDto.VideoInfo) =
    VideoInfo(
            duration_millis = info.duration_millis,
            variants = info.variants.values.map(variantMapper()),
            aspect_ratio = info.aspect_ratio.values.toList()
    )

/**
 * The DTO's bitrate is stored as bit_rate, and content type and URL are copied as they are.
 */
private fun variantMapper() = { variant: TweetDto.VideoInfo.Variant ->
    VideoInfo.Variant(
            bit_rate = variant.bitrate,
            content_type = variant.content_type,
            url = variant.url
    )
}
