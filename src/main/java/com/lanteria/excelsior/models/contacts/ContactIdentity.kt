/*
 * Parcelable record for one way of reaching a contact: its type, phone, email or social profile
 * fields. CREATOR rebuilds it by reading values in the order writeToParcel writes them, so the two
 * lists must change together.
 */
package com.lanteria.excelsior.models.contacts

import android.os.Parcel
import android.os.Parcelable

open class ContactIdentity(
  val contactIdentityType: String = "other",
  val name: String = "",
  val phoneNumber: String = "",
  val email: String = "",
  val contactId: Long = 0,
  private val e164Num: String? = "",
  private val serviceId: String = "",
  private val compositeName: String? = "",
  private val groupId: Int = 0,
  private val id: Int = 0,
  val isOptedOut: Boolean = false,
  private val fbPermalink: String = "",
  private val twScreenName: String = "",
  private val liPublicProfileUrl: String = ""
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  /**
   * Writes all fourteen constructor values in declaration order, with the boolean written as 1 or
   * 0.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(contactIdentityType)
    dest.writeString(name)
    dest.writeString(phoneNumber)
    dest.writeString(email)
    dest.writeLong(contactId)
    dest.writeString(e164Num)
    dest.writeString(serviceId)
    dest.writeString(compositeName)
    dest.writeInt(groupId)
    dest.writeInt(id)
    dest.writeInt(if (isOptedOut) 1 else 0)
    dest.writeString(fbPermalink)
    dest.writeString(twScreenName)
    dest.writeString(liPublicProfileUrl)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ContactIdentity> = object : Parcelable.Creator<ContactIdentity> {
      // Always builds the base ContactIdentity. Strings from non-nullable fields are asserted with
      // !!, while e164Num and compositeName may come back null.
      override fun createFromParcel(source: Parcel): ContactIdentity {
        return ContactIdentity(
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readLong(),
            source.readString(),
            source.readString()!!,
            source.readString(),
            source.readInt(),
            source.readInt(),
            source.readInt() != 0,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!
        )
      }

      override fun newArray(size: Int): Array<ContactIdentity?> {
        return arrayOfNulls(size)
      }
    }
  }
}
