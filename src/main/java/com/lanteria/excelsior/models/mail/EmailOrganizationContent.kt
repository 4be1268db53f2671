/*
 * Carries the content of an organization email as eight strings: picture, message, link preview,
 * title and subject. Gson names them from snake_case JSON keys, and they are parcelled in one
 * fixed order.
 */
package com.lanteria.excelsior.models.mail

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class EmailOrganizationContent(
    val picture: String,
    @SerializedName("release_time_string") private val releaseDate: String,
    @SerializedName("grail_message") val message: String,
    @SerializedName("link_summary_description") val linkDescription: String,
    @SerializedName("link_thumbnail") val linkThumbnail: String,
    val link: String,
    val title: String,
    val subject: String
) : Parcelable {

    /**
     * Every field is read with !!, so a parcel holding a null in any slot throws a
     * NullPointerException instead of producing an object; the eight reads follow writeToParcel's
     * order.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    /**
     * Order here defines the parcel layout and must stay in step with the constructor above,
     * including the private releaseDate and the title fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(picture)
        parcel.writeString(releaseDate)
        parcel.writeString(message)
        parcel.writeString(linkDescription)
        parcel.writeString(linkThumbnail)
        parcel.writeString(link)
        parcel.writeString(title)
        // Subject goes last, so it is the eighth string the constructor reads.
        parcel.writeString(subject)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<EmailOrganizationContent> {

        override fun createFromParcel(parcel: Parcel): EmailOrganizationContent =
                EmailOrganizationContent(parcel)

        override fun newArray(size: Int): Array<EmailOrganizationContent?> = arrayOfNulls(size)
    }
}
