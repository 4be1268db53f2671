/*
 * Group model that Gson deserializes and that moves between components as a Parcelable. The parcel
 * holds the nested category, then the organization id, id, name and the state's enum name, and
 * Creator reads them in that order. If the name or state string reads back as null, the non-null
 * assertions throw.
 */
package com.lanteria.login.models.network

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Group(
    internal val category: Category,
    @SerializedName("organization_id")
    private val orgId: Int,
    internal val id: Int,
    internal val name: String,
    internal val state: State
) : Parcelable {

    fun getCategory() = category
    fun getId() = id
    fun getName() = name
    fun getOrgId() = orgId
    fun getState() = state

    enum class State {
        @SerializedName("active")
        ACTIVE,
        @SerializedName("pre_active")
        PREACTIVE
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.let {
            // The category's fields are written inline with no marker, so Creator must read them
            // first through Category.CREATOR before the group's own ints.
            category.writeToParcel(it, 0)
            it.writeInt(orgId)
            it.writeInt(id)
            it.writeString(name)
            it.writeString(state.name)
        }
    }

    class Creator : Parcelable.Creator<Group> {
        override fun createFromParcel(source: Parcel) = with(source) {
            Group(
                Category.CREATOR.createFromParcel(this),
                readInt(),
                readInt(),
                readString()!!,
                State.valueOf(readString()!!)
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<Group?>(size)
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
