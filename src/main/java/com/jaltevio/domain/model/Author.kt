/*
 * Author record carried between Android components as a Parcelable. The parcel constructor reads
 * the six fields in the order writeToParcel writes them. The companion object is the CREATOR that
 * Parcelable lookup requires, and withFollowState returns a changed copy.
 */
package com.jaltevio.domain.model

import android.os.Parcel
import android.os.Parcelable

data class Author(
    val id: String?,
    val name: String?,
    val imageUrl: String?,
    val jobTitle: String?,
    val bio: String?,
    var following: Boolean
) : Parcelable {

    /**
     * Authors without a name are not shown.
     */
    fun isVisible(): Boolean = !name.isNullOrEmpty()

    /**
     * Must mirror writeToParcel field for field, because a reordering shifts every later read; a
     * null string written for any field reads back as null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readByte() != 0.toByte())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(imageUrl)
        parcel.writeString(jobTitle)
        parcel.writeString(bio)
        // The Boolean travels as one byte: 1 when following, 0 otherwise, and the reader treats
        // any non-zero byte as true.
        parcel.writeByte(if (following) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Author> {
        override fun createFromParcel(parcel: Parcel): Author {
            return Author(parcel)
        }

        override fun newArray(size: Int): Array<Author?> {
            return arrayOfNulls(size)
        }

        /**
         * The same author with its follow state replaced.
         */
        fun withFollowState(author: Author, following: Boolean): Author {
            return author.copy(following = following)
        }
    }
}
