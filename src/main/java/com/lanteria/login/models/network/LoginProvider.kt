/*
 * Login provider entry for an org, passed as a Parcelable. A null type is written as a 0 flag with
 * no name. Otherwise a 1 flag comes before the enum name. The url and the id follow in both cases.
 */
package com.lanteria.login.models.network

import android.os.Parcel
import android.os.Parcelable

/**
 * Information about a login provider for a given org
 */
data class LoginProvider(
    internal var type: LoginType?,
    internal var url: String,
    private var id: Int
) : Parcelable {

    fun getType() = type
    fun getUrl() = url

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.let {
            if (type != null) {
                it.writeInt(1)
                it.writeString(type!!.name)
            } else
                it.writeInt(0)
            it.writeString(url)
            it.writeInt(id)
        }
    }

    class Creator : Parcelable.Creator<LoginProvider> {
        override fun createFromParcel(source: Parcel) = with(source) {
            // The flag is read first, so the type name is read only when one was written. The url
            // is read before the id, matching the write order.
            LoginProvider(if (readInt() != 0) LoginType.valueOf(readString()!!) else null, readString()!!, readInt())
        }

        override fun newArray(size: Int) = arrayOfNulls<LoginProvider?>(size)

    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
