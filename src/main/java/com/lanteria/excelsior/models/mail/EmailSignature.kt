/*
 * Holds an optional signature id and text as a Parcelable; a Parcel int cannot be null, so the id
 * is preceded by a presence flag.
 */
package com.lanteria.excelsior.models.mail

import android.os.Parcel
import android.os.Parcelable

data class EmailSignature(
    val id: Int?,
    val signature: String?
) : Parcelable {

    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Example: id 42 is written as 1 then 42, and null as a lone 0, which the constructor
        // reads back as null.
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(signature)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<EmailSignature> {

        override fun createFromParcel(parcel: Parcel): EmailSignature =
                EmailSignature(parcel)

        override fun newArray(size: Int): Array<EmailSignature?> = arrayOfNulls(size)
    }
}
