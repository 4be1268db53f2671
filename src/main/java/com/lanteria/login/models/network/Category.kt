/*
 * Category model that Gson reads through its serialized names and that moves between Android
 * components as a Parcelable. writeToParcel writes the index, the group type's enum name and the
 * display name in that order. Creator reads them back in the same order, so both must change
 * together. Group writes this same layout inline inside its own parcel.
 */
package com.lanteria.login.models.network

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Category(
    private val index: Int,
    @SerializedName("canonical_name")
    internal val canonicalName: GroupType,
    @SerializedName("display_name")
    private val displayName: String,
) : Parcelable {

    fun getCanonicalName() = canonicalName

    enum class GroupType {
        @SerializedName("local")
        LOCAL,
        @SerializedName("brand")
        BRAND,
        @SerializedName("protect")
        PROTECT
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.let {
            it.writeInt(index)
            // The parcel stores the enum constant name, not the serialized name, because
            // createFromParcel restores it with valueOf.
            it.writeString(canonicalName.name)
            it.writeString(displayName)
        }
    }

    class Creator : Parcelable.Creator<Category> {
        override fun createFromParcel(source: Parcel) = with(source) {
            Category(readInt(), GroupType.valueOf(readString()!!), readString()!!)
        }

        override fun newArray(size: Int) = arrayOfNulls<Category?>(size)
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
