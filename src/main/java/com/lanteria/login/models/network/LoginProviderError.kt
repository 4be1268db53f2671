/*
 * Error message and code carried as a Parcelable. The parcel holds the message and then the code,
 * and Creator reads them in that order and asserts that the message is non-null. OrgLoginProvider
 * writes this layout inside its own parcel after a presence flag.
 */
package com.lanteria.login.models.network

import android.os.Parcel
import android.os.Parcelable

data class LoginProviderError(private val message: String, private val code: Int) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.let {
            it.writeString(message)
            it.writeInt(code)
        }
    }

    class Creator : Parcelable.Creator<LoginProviderError> {
        override fun createFromParcel(source: Parcel) = with(source) {
            LoginProviderError(readString()!!, readInt())
        }

        override fun newArray(size: Int) = arrayOfNulls<LoginProviderError?>(size)

    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
