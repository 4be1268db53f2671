/*
 * Wraps the last approved signature and parcels it by writing that signature's fields inline, with
 * no flag or class name, so the constructor reads them straight back through EmailSignature's
 * creator.
 */
package com.lanteria.excelsior.models.mail

import android.os.Parcel
import android.os.Parcelable

data class EmailSignatures(
    val lastApproved: EmailSignature
) : Parcelable {

    constructor(parcel: Parcel) : this(EmailSignature.CREATOR.createFromParcel(parcel))

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        lastApproved.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<EmailSignatures> {

        override fun createFromParcel(parcel: Parcel): EmailSignatures =
            EmailSignatures(parcel)

        override fun newArray(size: Int): Array<EmailSignatures?> = arrayOfNulls(size)
    }
}
