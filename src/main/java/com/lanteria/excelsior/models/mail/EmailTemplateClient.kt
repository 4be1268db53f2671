/*
 * Models a mail template as sent to the client: text, link preview and picture fields, plus an
 * optional header template. Gson fills it from JSON under the annotated keys. The parcel
 * constructor reads back exactly what writeToParcel writes, in the same order, including the
 * nested header.
 */
package com.lanteria.excelsior.models.mail

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 *  This class represents mail template client model
 */
data class EmailTemplateClient(
    val id: Int,
    private val title: String,
    val subject: String,
    private val message: String,
    @SerializedName("grail_message") val grailMessage: String,
    @SerializedName("link_summary_title") val linkSummaryTitle: String,
    @SerializedName("link_summary_description") private val linkSummaryDescription: String,
    @SerializedName("link") val linkURL: String,
    @SerializedName("link_thumbnail") val linkThumbnailURL: String?,
    @SerializedName("picture") val pictureURL: String?,
    val emailHeaderTemplate: EmailHeaderTemplate?
) : Parcelable {

    /**
     * Eight strings are read with !!, so a null in any of them throws; only the thumbnail and
     * picture urls may come back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else EmailHeaderTemplate.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(title)
        out.writeString(subject)
        out.writeString(message)
        out.writeString(grailMessage)
        out.writeString(linkSummaryTitle)
        out.writeString(linkSummaryDescription)
        out.writeString(linkURL)
        out.writeString(linkThumbnailURL)
        out.writeString(pictureURL)
        // A 0 or 1 flag precedes the header so the reader knows whether its fields follow; with a
        // header present, its six values come next in this same parcel.
        out.writeInt(if (emailHeaderTemplate == null) 0 else 1)
        emailHeaderTemplate?.writeToParcel(out, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<EmailTemplateClient> {

        override fun createFromParcel(parcel: Parcel): EmailTemplateClient =
                EmailTemplateClient(parcel)

        override fun newArray(size: Int): Array<EmailTemplateClient?> = arrayOfNulls(size)
    }
}
