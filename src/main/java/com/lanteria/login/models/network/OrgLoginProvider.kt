/*
 * Login provider details for one organization, passed as a Parcelable. The parcel order is the org
 * id, the org name, an optional error behind a 1/0 flag, the mdm string, a provider count with
 * each provider's own layout, and then the app base link. Creator must read in exactly this order,
 * because the nested records carry no tags.
 */
package com.lanteria.login.models.network

import android.os.Parcel
import android.os.Parcelable

/**
 * Container for login provider information for a given org
 */
@Suppress("unused")
data class OrgLoginProvider(
    internal val orgId: Int, internal val orgName: String, internal val error: LoginProviderError?,
    private val mdm: String?, internal val providers: List<LoginProvider>,
    internal val appBaseLink: String
) :
    Parcelable {

    fun getAppBaseLink() = appBaseLink
    fun getError() = error
    fun getOrgId() = orgId
    fun getOrgName() = orgName
    fun getProviders() = providers

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.let {
            it.writeInt(orgId)
            it.writeString(orgName)
            if (error != null) {
                it.writeInt(1)
                error.writeToParcel(it, 0)
            } else
                it.writeInt(0)
            it.writeString(mdm)
            // The count tells Creator how many provider records follow. For example, two providers
            // write 2 and then two LoginProvider layouts back to back.
            it.writeInt(providers.size)
            providers.forEach { provider -> provider.writeToParcel(it, 0) }
            it.writeString(appBaseLink)
        }
    }

    class Creator : Parcelable.Creator<OrgLoginProvider> {
        override fun createFromParcel(source: Parcel) = with(source) {
            OrgLoginProvider(
                readInt(),
                readString()!!,
                if (readInt() != 0) LoginProviderError.CREATOR.createFromParcel(this) else null,
                readString(), with(readInt()) {
                    // Inside with(readInt()), this is the count, so the list is presized and
                    // filled with that many providers. The parcel is reached as source because
                    // this is shadowed.
                    ArrayList<LoginProvider>(this).also { thisArray ->
                        for (i in 0 until this)
                            thisArray.add(LoginProvider.CREATOR.createFromParcel(source))

                    }
                }, readString()!!
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<OrgLoginProvider?>(size)

    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
