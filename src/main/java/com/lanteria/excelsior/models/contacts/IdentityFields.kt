/*
 * Carries the optional phone, name and email strings of an identity, both as Gson JSON fields and
 * as a Parcelable that Identity writes inline within its own parcel.
 */
package com.lanteria.excelsior.models.contacts

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class IdentityFields(
    @SerializedName("hs_phone")
    private val phoneNumber: String?,
    @SerializedName("hs_name")
    private val name: String?,
    @SerializedName("hs_email")
    private val email: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IdentityFields> = object : Parcelable.Creator<IdentityFields> {
            // The three reads follow the write order below (phone, name, email); Parcel strings
            // may come back null, so each field stays nullable.
            override fun createFromParcel(source: Parcel): IdentityFields = IdentityFields(
                source.readString(),
                source.readString(),
                source.readString()
            )

            override fun newArray(size: Int): Array<IdentityFields?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(phoneNumber)
        writeString(name)
        writeString(email)
    }
}
