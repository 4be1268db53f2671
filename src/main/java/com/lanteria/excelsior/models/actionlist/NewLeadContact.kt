/*
 * Holds a new lead contact's message, creation date, name, and optional email and job title, and
 * moves them through an Android Parcel. Gson fills the fields from JSON, with create_date mapped
 * to createDate. The id and email are private, yet both are still written to the parcel, so a
 * round trip keeps every field.
 */
package com.lanteria.excelsior.models.actionlist

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NewLeadContact(
    private val id: Int,
    val message: String,
    @SerializedName("create_date")
    val createDate: String,
    val name: String,
    private val email: String?,
    val jobTitle: String?,
) : Parcelable {
    /**
     * Positional reads must match the writeToParcel order: id, message, createDate, name, email, jobTitle.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(message)
        parcel.writeString(createDate)
        parcel.writeString(name)
        // A null email or job title is written as null and read back as null; the other strings
        // are asserted non-null on read.
        parcel.writeString(email)
        parcel.writeString(jobTitle)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NewLeadContact> {
            override fun createFromParcel(parcel: Parcel): NewLeadContact {
                return NewLeadContact(parcel)
            }

            override fun newArray(size: Int): Array<NewLeadContact?> {
                return arrayOfNulls(size)
            }
        }
    }
}
