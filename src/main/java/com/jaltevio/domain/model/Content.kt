/*
 * Article body item that travels between Android components as a Parcelable. Copy constructors
 * clone all 25 fields and can swap in new text, while the short constructors build app-made items
 * from only a type and an id. The parcel constructor and writeToParcel share one fixed field
 * order. equals, hashCode and toString are written out by hand, since an open class cannot be a
 * data class.
 */
package com.jaltevio.domain.model

import android.os.Parcel
import android.os.Parcelable

/**
 * One body item of an article: a paragraph, image, video, tweet, embed and so on, told apart by
 * type.
 */
open class Content(
    val id: Int,
    val type: String,
    val tableId: String,
    val orderInParent: Int,
    val text: String?,
    val caption: String?,
    val title: String?,
    val imageSrc: String?,
    val imageTemplateUrl: String?,
    val imageWidth: Int?,
    val imageHeight: Int?,
    val videoSubType: String?,
    val videoId: String?,
    val tweetId: String?,
    val instagramId: String?,
    val instagramHtml: String?,
    val imageCredit: String?,
    val videoDuration: Int,
    val brandSafety: String?,
    /** The page an embed opens; null when the item carries none. */
    val url: String? = null,
    /** The live blog a live-event item shows; null when the item carries none. */
    val liveEventUrl: String? = null,
    /** Factbox sponsorship: the partner's name, the kind of partnership, its link and id. */
    val sponsor: String? = null,
    val partnershipType: String? = null,
    val sponsorUrl: String? = null,
    val partnerId: String? = null
) : Parcelable {

    /**
     * A copy of content.
     */
    constructor(content: Content) : this(content, content.text)

    /**
     * A copy of content with its text replaced, e.g. one part of a split paragraph.
     */
    constructor(content: Content, text: String?) : this(
            content.id,
            content.type,
            content.tableId,
            content.orderInParent,
            text,
            content.caption,
            content.title,
            content.imageSrc,
            content.imageTemplateUrl,
            content.imageWidth,
            content.imageHeight,
            content.videoSubType,
            content.videoId,
            content.tweetId,
            content.instagramId,
            content.instagramHtml,
            content.imageCredit,
            content.videoDuration,
            content.brandSafety,
            content.url,
            content.liveEventUrl,
            content.sponsor,
            content.partnershipType,
            content.sponsorUrl,
            content.partnerId)

    /**
     * An item with only a type and an id, for items the app adds itself (ads, spacers, ...).
     */
    constructor(type: String, id: Int) : this(
            id, type, "", 0, null, null, null, null, null, null, null, null, null, null, null, null,
            null, 0, null)

    /**
     * The id is taken from the type, so items of one type share it.
     */
    constructor(type: String) : this(type, type.hashCode())

    /**
     * Reads in exactly the order writeToParcel writes. A null type or tableId comes back as an
     * empty string, so both stay non-null. The nullable image sizes use readValue, so a null
     * survives the round trip instead of turning into 0.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as Int?,
            parcel.readValue(Int::class.java.classLoader) as Int?,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString())

    /**
     * This order is the wire format: a new field needs a write appended here and a matching read
     * at the same position in the parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(type)
        parcel.writeString(tableId)
        parcel.writeInt(orderInParent)
        parcel.writeString(text)
        parcel.writeString(caption)
        parcel.writeString(title)
        parcel.writeString(imageSrc)
        parcel.writeString(imageTemplateUrl)
        // writeValue tags the value with its kind, so a null width or height is written as null
        // and read back as null by readValue.
        parcel.writeValue(imageWidth)
        parcel.writeValue(imageHeight)
        parcel.writeString(videoSubType)
        parcel.writeString(videoId)
        parcel.writeString(tweetId)
        parcel.writeString(instagramId)
        parcel.writeString(instagramHtml)
        parcel.writeString(imageCredit)
        // videoDuration is a plain Int, so it goes through writeInt; the type-and-id constructors
        // set it to 0.
        parcel.writeInt(videoDuration)
        parcel.writeString(brandSafety)
        parcel.writeString(url)
        parcel.writeString(liveEventUrl)
        parcel.writeString(sponsor)
        parcel.writeString(partnershipType)
        parcel.writeString(sponsorUrl)
        parcel.writeString(partnerId)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Equality requires the exact same runtime class, so a subclass instance never equals a
        // plain Content with the same fields, and the check stays symmetric.
        if (other !is Content || other.javaClass != javaClass) return false
        // All 25 fields take part, text included, so two parts of a split paragraph made with the
        // text-replacing constructor are never equal.
        return id == other.id && type == other.type && tableId == other.tableId &&
                orderInParent == other.orderInParent && text == other.text &&
                caption == other.caption && title == other.title && imageSrc == other.imageSrc &&
                imageTemplateUrl == other.imageTemplateUrl && imageWidth == other.imageWidth &&
                imageHeight == other.imageHeight && videoSubType == other.videoSubType &&
                videoId == other.videoId && tweetId == other.tweetId &&
                instagramId == other.instagramId && instagramHtml == other.instagramHtml &&
                imageCredit == other.imageCredit && videoDuration == other.videoDuration &&
                brandSafety == other.brandSafety && url == other.url &&
                liveEventUrl == other.liveEventUrl && sponsor == other.sponsor &&
                partnershipType == other.partnershipType && sponsorUrl == other.sponsorUrl &&
                partnerId == other.partnerId
    }

    /**
     * Hashes only id, type, tableId and text, a subset of what equals compares, so equal items
     * always hash alike. Items that differ only in, say, caption collide but are still told apart
     * by equals. Example: Content("ad") built twice gets the same id, the same type, an empty
     * tableId and null text, so both hash alike and are equal.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + type.hashCode()
        result = 31 * result + tableId.hashCode()
        result = 31 * result + (text?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Shows only the identifying fields and leaves out the text and media data.
        return "Content(id=$id, type='$type', tableId='$tableId', orderInParent=$orderInParent)"
    }

    companion object CREATOR : Parcelable.Creator<Content> {
        override fun createFromParcel(parcel: Parcel): Content {
            // Always builds a plain Content from the parcel.
            return Content(parcel)
        }

        override fun newArray(size: Int): Array<Content?> {
            return arrayOfNulls(size)
        }
    }
}
