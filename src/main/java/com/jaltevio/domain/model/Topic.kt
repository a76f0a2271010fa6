/*
 * Topic a user can follow, with its ad ids, carried between components as a Parcelable. The
 * derived flags are computed from locked, deprecated and userSelected. The nested Type enum is
 * parcelled as its string value and mapped back with fromValue. The nested Ads pair is flattened
 * into two strings in the parcel.
 */
package com.jaltevio.domain.model

import android.os.Parcel
import android.os.Parcelable

data class Topic(
    val key: String,
    val name: String,
    val type: Type,
    val defaultSelection: Boolean,
    val locked: Boolean,
    val deprecated: Boolean,
    val count: Int,
    val iconText: String,
    val ads: Ads,
    val restUrl: String,
    val eTag: String,
    val userSelected: Boolean,
    /**
     * Defaults to the key's hashCode, as the topic rows do.
     */
    val id: Int = key.hashCode()
) : Parcelable {

    /**
     * A topic the user can still add: not locked and not selected yet.
     */
    val isAddable: Boolean
        get() = !locked && !userSelected

    val isSelected: Boolean
        get() = userSelected

    /**
     * Listed in Discover: a mandatory (locked) or deprecated topic is not offered to follow.
     */
    val isVisible: Boolean
        get() = !locked && !deprecated

    val isUnselected: Boolean
        get() = !userSelected

    enum class Type(val value: String) {
        Article("article");

        companion object {
            /**
             * An unknown value falls back to Article, the only kind of topic there is.
             */
            @JvmStatic
            fun fromValue(value: String?): Type {
                // Example: fromValue("article") and fromValue(null) both give Article, since
                // firstOrNull finds no match for null and the elvis operator supplies the default.
                return values().firstOrNull { it.value == value } ?: Article
            }
        }
    }

    data class Ads(val adId: String, val videoAdId: String)

    /**
     * Reads in writeToParcel's order. Kotlin evaluates arguments left to right, so the two Ads
     * strings are read adId first, then videoAdId, matching the writes. The id comes from the
     * parcel, so the key.hashCode default is not applied again.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            Type.fromValue(parcel.readString()),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.readInt(),
            parcel.readString() ?: "",
            Ads(parcel.readString() ?: "", parcel.readString() ?: ""),
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readByte() != 0.toByte(),
            parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(name)
        parcel.writeString(type.value)
        parcel.writeByte(if (defaultSelection) 1 else 0)
        parcel.writeByte(if (locked) 1 else 0)
        parcel.writeByte(if (deprecated) 1 else 0)
        parcel.writeInt(count)
        parcel.writeString(iconText)
        parcel.writeString(ads.adId)
        parcel.writeString(ads.videoAdId)
        parcel.writeString(restUrl)
        parcel.writeString(eTag)
        parcel.writeByte(if (userSelected) 1 else 0)
        /**
         * id goes last, after userSelected, and the parcel constructor reads it last too.
         */
        parcel.writeInt(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Topic> {
        override fun createFromParcel(parcel: Parcel): Topic {
            return Topic(parcel)
        }

        override fun newArray(size: Int): Array<Topic?> {
            return arrayOfNulls(size)
        }
    }
}
