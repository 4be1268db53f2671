/*
 * Publishing settings read from JSON: linked accounts, the current photo attestation, security
 * options, and whether new social posts are allowed. Parceling writes the account count and then
 * each account. Each nullable field gets a 0 or 1 presence int, followed by its value only when
 * present. createFromParcel reads in the same sequence, relying on Kotlin evaluating constructor
 * arguments left to right, so any change to field order must be made in both places.
 */
package com.lanteria.excelsior.models.content.publishing

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.lanteria.excelsior.models.accounts.SocialAccount

data class PublisherConfig(
        val accounts: List<SocialAccount>,
        @SerializedName("current_attestation")
        val photoAttestation: PhotoAttestation?,
        @SerializedName("preapprove_mail_onboarding_signature")
        val isApprovedSignatureRequired: Boolean?,
        @SerializedName("social_mobile_security_timeout")
        val securityTimeout: Int?,
        @SerializedName("social_mobile_security_type")
        val securityType: SecurityType?,
        @SerializedName("is_new_social_post_allowed")
        val isNewSocialPostAllowed: Boolean
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(accounts.size)
        accounts.forEach { it.writeToParcel(parcel, flags) }
        if (photoAttestation == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            photoAttestation.writeToParcel(parcel, flags)
        }
        if (isApprovedSignatureRequired == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt((if (isApprovedSignatureRequired) 1 else 0))
        }
        // A null timeout writes a single 0; a timeout of 30 writes 1 and then 30.
        if (securityTimeout == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(securityTimeout)
        }
        if (securityType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Stored by constant name, not by its JSON string; on reading, valueOf throws if the
            // name does not match a constant.
            parcel.writeString(securityType.name)
        }
        parcel.writeInt((if (isNewSocialPostAllowed) 1 else 0))
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PublisherConfig> {
            override fun createFromParcel(parcel: Parcel): PublisherConfig {
                val accounts = mutableListOf<SocialAccount>().apply {
                    // The count read first decides how many accounts follow; a count of zero gives
                    // an empty list.
                    repeat(parcel.readInt()) { add(SocialAccount.CREATOR.createFromParcel(parcel)) }
                }
                return PublisherConfig(
                    accounts,
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        PhotoAttestation.CREATOR.createFromParcel(parcel)
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        (parcel.readInt() != 0)
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    },
                    if (parcel.readInt() != 0) SecurityType.valueOf(parcel.readString()!!) else null,
                    (parcel.readInt() != 0)
                )
            }

            override fun newArray(size: Int): Array<PublisherConfig?> {
                return arrayOfNulls(size)
            }
        }
    }
}
