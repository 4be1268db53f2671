/*
 * Describes an email header template with its size and optional image url. Gson parses it, and it
 * is parcelled field by field; the parcel constructor must read the same six values in the order
 * writeToParcel writes them.
 */
package com.lanteria.excelsior.models.mail

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class EmailHeaderTemplate(
    val id: Int,
    private val name: String,
    @SerializedName("active") private val isActive: Boolean,
    private val url: String?,
    private val height: Double,
    private val width: Double
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readDouble(),
        parcel.readDouble()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        // The flag is stored as an int, 1 for true and 0 for false, and the reader treats any
        // non-zero value as true.
        parcel.writeInt(if (isActive) 1 else 0)
        parcel.writeString(url)
        parcel.writeDouble(height)
        parcel.writeDouble(width)
    }

    override fun describeContents(): Int = 0

    fun getUrl() = url

    companion object CREATOR : Parcelable.Creator<EmailHeaderTemplate> {

        override fun createFromParcel(parcel: Parcel): EmailHeaderTemplate =
                EmailHeaderTemplate(parcel)

        override fun newArray(size: Int): Array<EmailHeaderTemplate?> = arrayOfNulls(size)
    }
}
