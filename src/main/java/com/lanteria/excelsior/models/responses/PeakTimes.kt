/*
 * Groups the optional peak-time data of six networks and makes it Parcelable. Each network is
 * written as an int flag: 0 when it is null, or 1 followed by that network's NetworkRenderData
 * fields. createFromParcel reads the flags and data in the same fixed order: facebook, twitter,
 * linkedin, poly, instagram, googleMyBusiness. Reordering or adding a network on only one side
 * shifts every later read.
 */
package com.lanteria.excelsior.models.responses

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PeakTimes(
    val facebook: NetworkRenderData?,
    val twitter: NetworkRenderData?,
    val linkedin: NetworkRenderData?,
    val poly: NetworkRenderData?,
    val instagram: NetworkRenderData?,
    @SerializedName("google_my_business")
    val googleMyBusiness: NetworkRenderData?
) : Parcelable {

    override fun describeContents() = 0

    /**
     * A null network costs only its 0 flag. For example, with only twitter set, the parcel holds
     * 0, then 1 and twitter's fields, then four 0s.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (facebook == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Delegates to NetworkRenderData.writeToParcel, which writes the fields inline with no
            // nested type marker, so the reader must call NetworkRenderData.CREATOR directly.
            facebook.writeToParcel(out, flags)
        }

        if (twitter == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            twitter.writeToParcel(out, flags)
        }

        if (linkedin == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            linkedin.writeToParcel(out, flags)
        }

        if (poly == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            poly.writeToParcel(out, flags)
        }

        if (instagram == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            instagram.writeToParcel(out, flags)
        }

        if (googleMyBusiness == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            googleMyBusiness.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PeakTimes> =
            object : Parcelable.Creator<PeakTimes> {

                override fun createFromParcel(parcel: Parcel): PeakTimes {
                    // Any nonzero flag is taken as present. The flag must be read before the
                    // nested fields, or every later value would be misaligned.
                    val facebook = if (parcel.readInt() == 0) null else {
                        NetworkRenderData.CREATOR.createFromParcel(parcel)
                    }

                    val twitter = if (parcel.readInt() == 0) null else {
                        NetworkRenderData.CREATOR.createFromParcel(parcel)
                    }

                    // The local name linkedIn differs in case, but it fills the linkedin slot by
                    // its position in the constructor call.
                    val linkedIn = if (parcel.readInt() == 0) null else {
                        NetworkRenderData.CREATOR.createFromParcel(parcel)
                    }

                    val poly = if (parcel.readInt() == 0) null else {
                        NetworkRenderData.CREATOR.createFromParcel(parcel)
                    }

                    val instagram = if (parcel.readInt() == 0) null else {
                        NetworkRenderData.CREATOR.createFromParcel(parcel)
                    }

                    val googleMyBusiness = if (parcel.readInt() == 0) null else {
                        NetworkRenderData.CREATOR.createFromParcel(parcel)
                    }

                    return PeakTimes(
                        facebook,
                        twitter,
                        linkedIn,
                        poly,
                        instagram,
                        googleMyBusiness
                    )
                }

                override fun newArray(size: Int): Array<PeakTimes?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
