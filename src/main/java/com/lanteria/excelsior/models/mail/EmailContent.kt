/*
 * Scheduled email content that is read from the JSON keys organization_content and schedule_date
 * and can also travel in a Parcel. It writes the nested organization content first, then the date
 * string, then the status.
 */
package com.lanteria.excelsior.models.mail

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EmailContent(@SerializedName("organization_content") val organizationContent: EmailOrganizationContent,
                        @SerializedName("schedule_date") val scheduledDate: String,
                        val status: EmailContentStatus) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The nested objects write straight into this parcel through their own writeToParcel, so
        // their field order becomes part of this layout.
        organizationContent.writeToParcel(out, flags)
        out.writeString(scheduledDate)
        status.writeToParcel(out, flags)
    }

    companion object CREATOR: Parcelable.Creator<EmailContent> {

        /**
         * This rebuilds the object in the same order as writeToParcel and passes the same parcel
         * to each nested CREATOR. The date is read only after the organization content's own
         * reads.
         */
        override fun createFromParcel(parcel: Parcel) = EmailContent(
                EmailOrganizationContent.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                EmailContentStatus.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<EmailContent?> = arrayOfNulls(size)
    }
}
