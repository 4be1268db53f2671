/*
 * Email campaign that can travel in an Android Parcel. writeToParcel writes the seven fields in
 * declaration order, and CREATOR.createFromParcel reads them back in that same order, so the two
 * methods must always change together.
 */
package com.lanteria.excelsior.models.mail

import android.os.Parcel
import android.os.Parcelable

data class EmailCampaign(val imageId: String?,
                         val state: String,
                         val imageUrl: String,
                         val name: String,
                         val subscriberCount: Int,
                         val id: Int,
                         val description: String) : Parcelable {

    /**
     * Nothing here carries file descriptors, so no content flags are reported.
     */
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(imageId)
        out.writeString(state)
        out.writeString(imageUrl)
        out.writeString(name)
        out.writeInt(subscriberCount)
        out.writeInt(id)
        out.writeString(description)
    }

    companion object CREATOR: Parcelable.Creator<EmailCampaign> {

        /**
         * A Parcel stores no field names, so these reads must match the write order one for one.
         * Swapping two reads of the same type, such as name and imageUrl, would silently mix up
         * their values.
         */
        override fun createFromParcel(parcel: Parcel): EmailCampaign =
                EmailCampaign(parcel.readString(),
                              parcel.readString(),
                              parcel.readString(),
                              parcel.readString(),
                              parcel.readInt(),
                              parcel.readInt(),
                              parcel.readString())

        /**
         * Parcel uses this to size arrays of campaigns, and every slot starts as null.
         */
        override fun newArray(size: Int): Array<EmailCampaign?> = arrayOfNulls(size)
    }
}
