/*
 * Image metadata (description, alt text, credit, size, crop name and url) carried between
 * components as a Parcelable, written and read in one shared field order.
 */
package com.jaltevio.domain.model

import android.os.Parcel
import android.os.Parcelable

data class ImageContentType(
    val description: String?,
    val altText: String,
    val imageCredit: String,
    val width: Int,
    val height: Int,
    val cropName: String,
    val imageUrl: String
) : Parcelable {

    /**
     * Only description may be null; a null read for any other string becomes an empty string, so
     * the non-null types hold.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString() ?: "",
            parcel.readString() ?: "")

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        parcel.writeString(altText)
        parcel.writeString(imageCredit)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeString(cropName)
        parcel.writeString(imageUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ImageContentType> {
        override fun createFromParcel(parcel: Parcel): ImageContentType {
            return ImageContentType(parcel)
        }

        override fun newArray(size: Int): Array<ImageContentType?> {
            return arrayOfNulls(size)
        }
    }
}
