/*
 * Holds a post's link preview, message, picture, id, content type and target networks, and moves
 * them through an Android Parcel. writeToParcel and the Parcel constructor must agree field for
 * field. Only link may be null; the other strings are asserted non-null on read.
 */
package com.lanteria.excelsior.models.actionlist

import android.os.Parcel
import android.os.Parcelable
import com.lanteria.excelsior.models.accounts.Network
import com.lanteria.excelsior.models.content.ContentType

data class PostContent(
    val link: String?,
    val linkSummaryDescription: String,
    val linkSummaryTitle: String,
    val linkThumbnail: String,
    val message: String,
    val picture: String,
    val id: Long,
    val type: ContentType,
    val networks: List<Network>,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        ContentType.valueOf(parcel.readString()!!),
        mutableListOf<Network>().apply {
            // Networks are read as a count followed by that many enum names. Two networks travel
            // as 2 and then each name, and valueOf rebuilds them, throwing if a name matches no
            // Network constant.
            repeat(parcel.readInt()) {
                add(Network.valueOf(parcel.readString()!!))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(link)
        parcel.writeString(linkSummaryDescription)
        parcel.writeString(linkSummaryTitle)
        parcel.writeString(linkThumbnail)
        parcel.writeString(message)
        parcel.writeString(picture)
        parcel.writeLong(id)
        // Both enums travel by name rather than by ordinal, so reordering their constants does not
        // change what is read back.
        parcel.writeString(type.name)
        parcel.writeInt(networks.size)
        networks.forEach { parcel.writeString(it.name) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PostContent> {
            override fun createFromParcel(parcel: Parcel): PostContent {
                return PostContent(parcel)
            }

            override fun newArray(size: Int): Array<PostContent?> {
                return arrayOfNulls(size)
            }
        }
    }
}
