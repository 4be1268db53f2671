/*
 * Holds a user's feed filter choices and turns them into query parameter lists, keyed by the
 * companion's names. The four network flags can be set directly or from an account list through
 * updateNetworks. buildQueryParams reads the current flags on each call, so later changes appear
 * in the next map it builds. Parceling writes and reads the fields one by one, so writeToParcel
 * and CREATOR must keep the same order.
 */
package com.lanteria.excelsior.models.content

import android.os.Parcel
import android.os.Parcelable
import com.lanteria.excelsior.models.accounts.Network
import com.lanteria.excelsior.models.accounts.SocialAccount
import com.lanteria.excelsior.utils.serializedName
import java.util.Locale

data class ContentFilter(
        var facebook: Boolean = false,
        var twitter: Boolean = false,
        var linkedin: Boolean = false,
        var instagram: Boolean = false,
        var messages: Boolean = false,
        var links: Boolean = false,
        var photos: Boolean = false,
        var sort: String = "recent",
        var category: String = "popular"
) : Parcelable {

    /**
     * The check ignores case, so "Scheduled" and "SCHEDULED" both count as scheduled.
     */
    fun getIsScheduled() = category.lowercase(Locale.US) == "scheduled"

    /**
     * Every key is always present, though a list may be empty. The networks list holds only the
     * flags that are set, so it is empty when none are. With only photos set, the content types
     * are just PICTURE; with none set, they are MESSAGE, PICTURE and LINK. VIDEO is never added.
     * Sort is sent lowercased, so "Recent" becomes "recent", except that an exact, case-sensitive
     * "Engaging" becomes "successful". Category is ["scheduled"] when getIsScheduled would be
     * true, and empty otherwise.
     */
    fun buildQueryParams() = hashMapOf(
            NETWORK_TYPE_PARAM to listOfNotNull(
                    if (facebook) Network.FACEBOOK.serializedName() else null,
                    if (twitter) Network.TWITTER.serializedName() else null,
                    if (linkedin) Network.LINKEDIN.serializedName() else null,
                    if (instagram) Network.INSTAGRAM.serializedName() else null
            ),
            // When no content type is selected, all of them are requested
            CONTENT_TYPE_PARAM to listOfNotNull(
                    if (messages || (!messages && !photos && !links)) ContentType.MESSAGE.serializedName() else null,
                    if (photos || (!photos && !messages && !links)) ContentType.PICTURE.serializedName() else null,
                    if (links || (!links && !messages && !photos)) ContentType.LINK.serializedName() else null
            ),
            SORT_ORDER_PARAM to listOfNotNull(sort.lowercase(Locale.US).takeIf { sort != ENGAGING } ?: "successful"),
            CATEGORY_PARAM to listOfNotNull(if (category.lowercase(Locale.US) == "scheduled") "scheduled" else null)
    )

    /**
     * Each network flag becomes true only if some account uses that network, so an empty list
     * clears all four. Content flags, sort and category keep their values.
     */
    fun updateNetworks(accounts: List<SocialAccount>) {
        facebook = accounts.any { it.network == Network.FACEBOOK }
        twitter = accounts.any { it.network == Network.TWITTER }
        instagram = accounts.any { it.network == Network.INSTAGRAM }
        linkedin = accounts.any { it.network == Network.LINKEDIN }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The booleans go in as 1 or 0 ints in constructor order, followed by the two strings, and
     * createFromParcel reads them back in that same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt((if (facebook) 1 else 0))
        parcel.writeInt((if (twitter) 1 else 0))
        parcel.writeInt((if (linkedin) 1 else 0))
        parcel.writeInt((if (instagram) 1 else 0))
        parcel.writeInt((if (messages) 1 else 0))
        parcel.writeInt((if (links) 1 else 0))
        parcel.writeInt((if (photos) 1 else 0))
        parcel.writeString(sort)
        parcel.writeString(category)
    }

    companion object {

        const val NETWORK_TYPE_PARAM = "networkTypes"
        const val CONTENT_TYPE_PARAM = "contentTypes"
        const val SORT_ORDER_PARAM = "order"

        private const val CATEGORY_PARAM = "category"
        private const val ENGAGING = "Engaging"

        @JvmField
        val CREATOR = object : Parcelable.Creator<ContentFilter> {
            override fun createFromParcel(parcel: Parcel): ContentFilter {
                // readString()!! throws if a null string was written; sort and category are
                // non-null Strings, so writeToParcel never writes null for them.
                return ContentFilter(
                        (parcel.readInt() != 0),
                        (parcel.readInt() != 0),
                        (parcel.readInt() != 0),
                        (parcel.readInt() != 0),
                        (parcel.readInt() != 0),
                        (parcel.readInt() != 0),
                        (parcel.readInt() != 0),
                        parcel.readString()!!,
                        parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<ContentFilter?> {
                return arrayOfNulls(size)
            }
        }
    }
}
