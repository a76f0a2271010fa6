package com.jaltevio.domain.model

import android.os.Parcel
import android.os.Parcelable

/**
 * An article as the teaser lists and the article screens show it, read from the article table.
 */
data class ArticleUi(
    val articleUId: String,
    val articleFlagId: String,
    val articleId: String,
    val socialHeadline: String?,
    val largeImageUrl: String?,
    val smallImageUrl: String?,
    val imageTemplateUrl: String?,
    val lastModifiedAt: Long,
    val createdAt: Long,
    val authors: List<Author>,
    val headline: String,
    val leadText: String?,
    val articleType: String,
    val leadMediaType: String,
    val title: String?,
    val onlineUrl: String?,
    val ownerUrl: String,
    val articleFonts: String,
    val articleSubCategory: String,
    val itemTag: List<Tag>,
    val tagsData: String,
    val hasComments: Boolean,
    var isBookmark: Boolean,
    var isRead: Boolean,
    val articleStyle: String?,
    val megaPhone: String?,
    val highlight: String?,
    val emoji: String?,
    val volume: String?,
    val channel: String?,
    val extraContentTemplate: String?
) : Parcelable {

    val id: String
        get() = articleId

    /**
     * The topic the article was stored under.
     */
    val topicKey: String
        get() = articleSubCategory

    val url: String?
        get() = onlineUrl

    val tags: List<Tag>
        get() = itemTag

    val summary: String?
        get() = leadText

    /**
     * The article's colourway, named by its style; null for the default one.
     */
    val colorway: String?
        get() = articleStyle

    /**
     * Live and opinion articles are told by their flag type.
     */
    val isLive: Boolean
        get() = articleFonts.equals(FLAG_LIVE, ignoreCase = true)

    val isOpinion: Boolean
        get() = articleFonts.equals(FLAG_OPINION, ignoreCase = true)

    /**
     * The page a web-view article loads: its online URL.
     */
    val webUrl: String?
        get() = onlineUrl

    /**
     * The key the article's content is stored under within its topic.
     */
    val articleKey: String
        get() = articleId

    /**
     * Whether the article has a colourway of its own.
     */
    val hasColorway: Boolean
        get() = !articleStyle.isNullOrEmpty()

    /**
     * The short label shown above the headline: the article's megaphone text.
     */
    val kicker: String?
        get() = megaPhone

    /**
     * The lead media's type ("image", "video", "gallery", ...).
     */
    val mediaType: String
        get() = leadMediaType

    val imageUrl: String?
        get() = largeImageUrl ?: smallImageUrl

    val imageUrlTemplate: String?
        get() = imageTemplateUrl

    /** Navigable: the article has an online URL and a topic to move within. */
    val isNavigable: Boolean
        get() = !onlineUrl.isNullOrEmpty() && articleSubCategory.isNotEmpty()

    /** A light header: the lead media has no picture, so the toolbar sits on the plain page. */
    val isHeaderLight: Boolean
        get() = imageUrl.isNullOrEmpty()

    /** The divider above the more-tags row is hidden on a colourway article's own background. */
    val isMoreTagsDividerHidden: Boolean
        get() = hasColorway

    /** Ad-free: a sponsored or partnership article, which carries its partner's content instead. */
    fun isAdFree(): Boolean =
        articleType.equals("sponsored", ignoreCase = true) || articleType.equals("partnership", ignoreCase = true)

    /** Ads shown: the article is not ad-free. */
    val hasAds: Boolean
        get() = !isAdFree()

    /** The lead media is a video. */
    val isLeadVideo: Boolean
        get() = leadMediaType.equals("video", ignoreCase = true)

    var isBookmarks: Boolean
        get() = isBookmark
        set(value) {
            isBookmark = value
        }

    /**
     * Counts shown on teasers, set after loading (comment counts come from the comment service);
     * not stored with the article nor written to its parcel.
     */
    var commentCount: Int = 0
    var shareCount: Int = 0

    constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.createTypedArrayList(Author.CREATOR).orEmpty(),
            parcel.readString() ?: "",
            parcel.readString(),
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString(),
            parcel.readString(),
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            readTags(parcel),
            parcel.readString() ?: "",
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(articleUId)
        parcel.writeString(articleFlagId)
        parcel.writeString(articleId)
        parcel.writeString(socialHeadline)
        parcel.writeString(largeImageUrl)
        parcel.writeString(smallImageUrl)
        parcel.writeString(imageTemplateUrl)
        parcel.writeLong(lastModifiedAt)
        parcel.writeLong(createdAt)
        parcel.writeTypedList(authors)
        parcel.writeString(headline)
        parcel.writeString(leadText)
        parcel.writeString(articleType)
        parcel.writeString(leadMediaType)
        parcel.writeString(title)
        parcel.writeString(onlineUrl)
        parcel.writeString(ownerUrl)
        parcel.writeString(articleFonts)
        parcel.writeString(articleSubCategory)
        // Tags are written as their count followed by id and name pairs.
        parcel.writeInt(itemTag.size)
        itemTag.forEach {
            parcel.writeInt(it.id)
            parcel.writeString(it.name)
        }
        parcel.writeString(tagsData)
        parcel.writeByte(if (hasComments) 1 else 0)
        parcel.writeByte(if (isBookmark) 1 else 0)
        parcel.writeByte(if (isRead) 1 else 0)
        parcel.writeString(articleStyle)
        parcel.writeString(megaPhone)
        parcel.writeString(highlight)
        parcel.writeString(emoji)
        parcel.writeString(volume)
        parcel.writeString(channel)
        parcel.writeString(extraContentTemplate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ArticleUi> {
        private const val FLAG_LIVE = "live"
        private const val FLAG_OPINION = "opinion"

        override fun createFromParcel(parcel: Parcel): ArticleUi {
            return ArticleUi(parcel)
        }

        override fun newArray(size: Int): Array<ArticleUi?> {
            return arrayOfNulls(size)
        }

        private fun readTags(parcel: Parcel): List<Tag> {
            val count = parcel.readInt()
            return List(count) { Tag(parcel.readInt(), parcel.readString() ?: "") }
        }

        /**
         * An article with no content, e.g. for list rows that stand for no article.
         */
        @JvmField
        val EMPTY = ArticleUi("", "", "", null, null, null, null, 0L, 0L, emptyList(), "",
                null, "", "", null, null, "", "", "", emptyList(), "", false, false, false, null,
                null, null, null, null, null, null)
    }
}
