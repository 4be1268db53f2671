/*
 * A social account made Parcelable by hand so it can be passed between Android components.
 * writeToParcel and createFromParcel must handle the fields in the same order. Enums travel as
 * their constant names and are restored with valueOf, which throws if a name does not match.
 */
package com.lanteria.excelsior.models.accounts

import android.os.Parcel
import android.os.Parcelable

data class SocialAccount (
    val assetId: Int,
    val photo: String,
    val name: String,
    val network: Network,
    val capabilities: ArrayList<Capability>
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<SocialAccount> {
        override fun createFromParcel(parcel: Parcel): SocialAccount {
            return SocialAccount(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                Network.valueOf(parcel.readString()!!),
                parcel.readInt().let { size -> ArrayList<Capability>(size).apply { repeat(size) { add(Capability.valueOf(parcel.readString()!!)) } } }
            )
        }

        override fun newArray(size: Int): Array<SocialAccount?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * This returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeInt(assetId)
            writeString(photo)
            writeString(name)
            writeString(network.name)
            writeInt(capabilities.size); capabilities.forEach { writeString(it.name) }
        }
    }
}
