/*
 * Holds one email template as received from the server, with Gson mapping the snake_case JSON keys
 * onto the properties. It is Parcelable so it can be passed between Android components.
 * writeToParcel and CREATOR must handle all eleven fields in the same order and with the same
 * types, so adding a property means changing both.
 */
package com.lanteria.excelsior.models.mail

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EmailTemplateServer(
    val id: Int,
    val title: String,
    val subject: String,
    val message: String,

    @SerializedName("grail_message")
    val grailMessage: String,

    @SerializedName("link_summary_title")
    val linkSummaryTitle: String,

    @SerializedName("link_summary_description")
    val linkSummaryDescription: String,

    @SerializedName("link")
    val linkURL: String,

    @SerializedName("link_thumbnail")
    val linkThumbnailURL: String?,

    @SerializedName("picture")
    val pictureURL: String?,

    @SerializedName("mail_template_ids")
    val headerIds: List<String>?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EmailTemplateServer> = object : Parcelable.Creator<EmailTemplateServer> {
            // Reads the fields in the same order writeToParcel writes them
            override fun createFromParcel(source: Parcel): EmailTemplateServer = EmailTemplateServer(
                source.readInt(),
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString(),
                source.readString(),
                source.createStringArrayList()
            )
            override fun newArray(size: Int): Array<EmailTemplateServer?> = arrayOfNulls(size)
        }
    }

    /**
     * Zero means the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        this.writeInt(id)
        this.writeString(title)
        this.writeString(subject)
        this.writeString(message)
        this.writeString(grailMessage)
        this.writeString(linkSummaryTitle)
        this.writeString(linkSummaryDescription)
        this.writeString(linkURL)
        // The two nullable URLs are written with writeString, and readString returns null for them
        // again on the reading side.
        this.writeString(linkThumbnailURL)
        this.writeString(pictureURL)
        // A null headerIds list is written as a marker, and createStringArrayList reads it back as
        // null, so an absent list stays absent.
        this.writeStringList(headerIds)
        return@with
    }
}
