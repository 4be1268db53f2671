/*
 * Holds one identity record tied to a contact and a service, mapped from JSON keys by Gson and
 * passed between Android components as a Parcelable; writeToParcel and CREATOR must handle the
 * same values in the same order.
 */
package com.lanteria.excelsior.models.contacts

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Identity(
    @SerializedName("identity_type")
    @IdentityType.Type
    private val type: String,
    private val fields: IdentityFields,
    @SerializedName("contact_id")
    private var contactId: Long,
    @SerializedName("service_id")
    private var serviceId: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Identity> = object : Parcelable.Creator<Identity> {
            // Reads back in the order writeToParcel writes: type, the three IdentityFields
            // strings, contactId, serviceId; a null type or serviceId string makes the !! throw.
            override fun createFromParcel(source: Parcel): Identity = Identity(
                source.readString()!!,
                IdentityFields.CREATOR.createFromParcel(source),
                source.readLong(),
                source.readString()!!
            )

            override fun newArray(size: Int): Array<Identity?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    // The nested fields are written inline rather than as a separate Parcelable
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(type)
        fields.writeToParcel(this, flags)
        writeLong(contactId)
        writeString(serviceId)
    }
}
