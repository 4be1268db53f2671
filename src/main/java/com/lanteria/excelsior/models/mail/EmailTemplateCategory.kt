/*
 * Holds a template category's id, tag and count as a Parcelable whose three values are written and
 * read in the same order.
 */
package com.lanteria.excelsior.models.mail

import android.os.Parcel
import android.os.Parcelable

/**
 *  This class represents mail template category model
 */
data class EmailTemplateCategory(
    val id: Int,
    private val tag: String,
    val count: Int
) : Parcelable {

    /**
     * Reads id, tag and count in writeToParcel's order; a null tag string throws on !!.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(tag)
        parcel.writeInt(count)
    }

    /**
     * Gives read access to the tag, which is private and so has no generated getter.
     */
    fun getTag(): String {
        return tag
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<EmailTemplateCategory> {

        override fun createFromParcel(parcel: Parcel): EmailTemplateCategory =
                EmailTemplateCategory(parcel)

        override fun newArray(size: Int): Array<EmailTemplateCategory?> = arrayOfNulls(size)
    }
}
