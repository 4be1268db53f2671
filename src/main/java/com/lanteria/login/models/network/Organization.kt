/*
 * Holds an organization's id, name and logo as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must use the same field order: int id, then name, then logo.
 */
package com.lanteria.login.models.network

import android.os.Parcel
import android.os.Parcelable

data class Organization(
    val id: Int,
    val name: String,
    val logo: String
): Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Organization> {
            override fun createFromParcel(parcel: Parcel): Organization {
                return Organization(
                    id = parcel.readInt(),
                    name = parcel.readString()!!,
                    logo = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Organization?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(logo)
    }

    override fun describeContents(): Int {
        return 0
    }
}
