/*
 * Describes a follow-up for a new lead: asset, contact, display message, subject and organization,
 * named in snake_case in JSON. It is parcelled field by field. The Parcel constructor must read
 * int, long, string, string, int in the same order writeToParcel writes them.
 */
package com.lanteria.excelsior.models.actionlist

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NewLeadFollowUp(
    @SerializedName("asset_id")
    private val assetId: Int,
    @SerializedName("contact_id")
    val contactId: Long,
    @SerializedName("display_message")
    val displayMessage: String,
    val subject: String,
    @SerializedName("organization_id")
    private val organizationId: Int,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(assetId)
        // contactId is a Long, so it is written with writeLong and read with readLong; reading it
        // as an int would shift every later field.
        parcel.writeLong(contactId)
        parcel.writeString(displayMessage)
        parcel.writeString(subject)
        parcel.writeInt(organizationId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NewLeadFollowUp> {
            override fun createFromParcel(parcel: Parcel): NewLeadFollowUp {
                return NewLeadFollowUp(parcel)
            }

            override fun newArray(size: Int): Array<NewLeadFollowUp?> {
                return arrayOfNulls(size)
            }
        }
    }
}
