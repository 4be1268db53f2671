/*
 * Pairs an index with an EmailStatus; Gson fills it from JSON, and the parcel constructor reads
 * the fields in writeToParcel's order.
 */
package com.lanteria.excelsior.models.mail

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class EmailContentStatus(
    private val index: Int,
    @SerializedName("canonicalName") private val type: EmailStatus
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        EmailStatus.valueOf(parcel.readString()!!)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
        // Writes the constant name, e.g. SENT rather than sent, because the reader rebuilds it
        // with valueOf.
        parcel.writeString(type.name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<EmailContentStatus> {

        override fun createFromParcel(parcel: Parcel): EmailContentStatus =
                EmailContentStatus(parcel)

        override fun newArray(size: Int): Array<EmailContentStatus?> = arrayOfNulls(size)
    }
}
