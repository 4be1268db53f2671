/*
 * Describes a signed-in user, with their organizations and groups, as a Parcelable. Each list is
 * written as a count followed by its elements, so that createFromParcel knows how many records to
 * read back. getLocalGroups picks out the groups whose category is local.
 */
package com.lanteria.login.models.network

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class User(
    val id: Int,
    val name: String,
    val email: String,
    @SerializedName("organization") val organizations: List<Organization>,
    val language: String,
    val timezone: String,
    val groups: List<Group>
): Parcelable {

    /**
     * Builds a new list of the groups whose category canonicalName equals
     * Category.GroupType.LOCAL, in their original order. The list is empty when no group matches.
     */
    fun getLocalGroups(): List<Group> {
        val localGroups = mutableListOf<Group>()
        groups.forEach { group ->
            if (group.category.canonicalName == Category.GroupType.LOCAL) {
                localGroups.add(group)
            }
        }
        return localGroups
    }

    companion object {
        const val UNIQUE_CACHE_ID = "user_cache"
        @JvmField
        val CREATOR = object : Parcelable.Creator<User> {
            override fun createFromParcel(parcel: Parcel): User {
                val id = parcel.readInt()
                val name = parcel.readString()!!
                val email = parcel.readString()!!
                // The count comes before the elements because writeToParcel writes it there. For
                // example, two organizations are stored as 2 followed by two id/name/logo records.
                val organizationCount = parcel.readInt()
                val organizations = ArrayList<Organization>(organizationCount)
                for (i in 0 until organizationCount) {
                    organizations.add(Organization.CREATOR.createFromParcel(parcel))
                }
                // Language and timezone come after the organizations, which keeps the reads in
                // step with writeToParcel. Reading them earlier would misread every field that
                // follows.
                val language = parcel.readString()!!
                val timezone = parcel.readString()!!
                val groupCount = parcel.readInt()
                val groups = ArrayList<Group>(groupCount)
                for (i in 0 until groupCount) {
                    groups.add(Group.CREATOR.createFromParcel(parcel))
                }

                return User(
                    id = id,
                    name = name,
                    email = email,
                    organizations = organizations,
                    language = language,
                    timezone = timezone,
                    groups = groups
                )
            }

            override fun newArray(size: Int): Array<User?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The writes must mirror createFromParcel field for field, including the size prefixes before
     * each list.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(email)
        parcel.writeInt(organizations.size)
        organizations.forEach { organization ->
            organization.writeToParcel(parcel, 0)
        }
        parcel.writeString(language)
        parcel.writeString(timezone)
        parcel.writeInt(groups.size)
        groups.forEach { group ->
            group.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
