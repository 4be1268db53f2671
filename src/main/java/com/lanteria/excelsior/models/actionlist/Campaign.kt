/*
 * Carries a campaign's details and moves them through an Android Parcel, so a Campaign can be
 * passed between components. writeToParcel writes the fields in a fixed order, and the Parcel
 * constructor reads them back in that same order. Changing one side without the other makes every
 * later field come back wrong.
 */
package com.lanteria.excelsior.models.actionlist

import android.os.Parcel
import android.os.Parcelable

data class Campaign(
    val id: Int,
    val title: String,
    private val type: CampaignType,
    private val hasNextContent: Boolean,
    val nextContentDate: String?,
    private val description: String,
    val campaignSocialNetworks: List<Int>,
) : Parcelable {

    constructor(parcel: Parcel) : this(
        id = parcel.readInt(),
        title = parcel.readString()!!,
        type = CampaignType.valueOf(parcel.readString()!!),
        hasNextContent = parcel.readInt() != 0,
        nextContentDate = parcel.readString(),
        description = parcel.readString()!!,
        campaignSocialNetworks = mutableListOf<Int>().apply {
            // The list is read as a count followed by that many ints, so [3, 7] travels as 2, 3,
            // 7.
            repeat(parcel.readInt()) {
                add(parcel.readInt())
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeString(type.name)
        // The boolean travels as an int, 1 for true and 0 for false; the reader treats any nonzero
        // value as true.
        parcel.writeInt(if (hasNextContent) 1 else 0)
        parcel.writeString(nextContentDate)
        parcel.writeString(description)
        parcel.writeInt(campaignSocialNetworks.size)
        campaignSocialNetworks.forEach { parcel.writeInt(it) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Campaign> {
            override fun createFromParcel(parcel: Parcel): Campaign {
                return Campaign(parcel)
            }

            override fun newArray(size: Int): Array<Campaign?> {
                return arrayOfNulls(size)
            }
        }
    }
}
