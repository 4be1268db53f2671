/*
 * Holds an attestation id and its text read from JSON, and parcels them as an int followed by a
 * nullable string, in that order.
 */
package com.lanteria.excelsior.models.content.publishing

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PhotoAttestation(
    @SerializedName("attestation_id")
    val attestationId: Int = 0,
    @SerializedName("attestation_text")
    val attestationText: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A null text is written as a null string, and readString returns null for it, so the null
     * survives the round trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(attestationId)
        parcel.writeString(attestationText)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PhotoAttestation> {
            override fun createFromParcel(parcel: Parcel): PhotoAttestation {
                return PhotoAttestation(
                    parcel.readInt(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<PhotoAttestation?> {
                return arrayOfNulls(size)
            }
        }
    }
}
