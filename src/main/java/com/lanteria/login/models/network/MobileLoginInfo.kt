/*
 * Says whether access-code login is enabled. Gson reads it from access_code, and it moves between
 * components as a Parcelable. The flag is parcelled as an int, 1 for true and 0 for false, and
 * Creator treats any nonzero int as true.
 */
package com.lanteria.login.models.network

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MobileLoginInfo(@SerializedName("access_code") internal val isAccessCodeEnabled: Boolean) :
    Parcelable {

    fun isAccessCodeEnabled() = isAccessCodeEnabled

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.let {
            it.writeInt(if (isAccessCodeEnabled) 1 else 0)
        }
    }

    class Creator : Parcelable.Creator<MobileLoginInfo> {
        override fun createFromParcel(source: Parcel) = with(source) {
            MobileLoginInfo(readInt() != 0)
        }

        override fun newArray(size: Int) = arrayOfNulls<MobileLoginInfo?>(size)

    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
