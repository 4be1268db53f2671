/*
 * Parcelable contact made of a list of identities plus name and bookkeeping fields. The parcel
 * constructor must read fields in exactly the order writeToParcel writes them, because Parcel
 * values are read back by position. CREATOR sends unparcelling through that constructor. Email and
 * phone are not stored; they are looked up from the identities on each access.
 */
package com.lanteria.excelsior.models.contacts

import android.os.Parcel
import android.os.Parcelable

data class Contact(
  val id: Long = 0,
  val contactIdentities: List<ContactIdentity> = ArrayList(),
  val name: String = "",
  val firstName: String = "",
  val lastName: String = "",
  val preferredName: String = "",
  val birthday: String = "",
  private val hasPhoneNumber: Boolean = false,
  private val groupId: Int = 0,
  private val dateUpdated: String = "",
  private val compositeName: String = "",
  val isLocal: Boolean = false
) : Parcelable {

  constructor(parcel: Parcel) : this(
      parcel.readLong(),
      mutableListOf<ContactIdentity>().apply {
        // writeToParcel writes the identity count before the identities, so the loop runs that
        // many times; a count of 2 adds two identities.
        var size = parcel.readInt()
        while (size-- != 0) {
          // A null read becomes a default identity, so the list keeps the written count.
          add(parcel.readParcelable(Contact::class.java.classLoader) ?: ContactIdentity())
        }
      },
      parcel.readString() ?: "",
      parcel.readString() ?: "",
      parcel.readString() ?: "",
      parcel.readString() ?: "",
      parcel.readString() ?: "",
      parcel.readInt() != 0,
      parcel.readInt(), parcel.readString() ?: "", parcel.readString() ?: "", parcel.readInt() != 0)

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeLong(id)
    parcel.writeInt(contactIdentities.size)
    contactIdentities.forEach { parcel.writeParcelable(it, flags) }
    parcel.writeString(name)
    parcel.writeString(firstName)
    parcel.writeString(lastName)
    parcel.writeString(preferredName)
    parcel.writeString(birthday)
    parcel.writeInt((if (hasPhoneNumber) 1 else 0))
    parcel.writeInt(groupId)
    parcel.writeString(dateUpdated)
    parcel.writeString(compositeName)
    parcel.writeInt((if (isLocal) 1 else 0))
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<Contact> {
      override fun createFromParcel(parcel: Parcel): Contact {
        return Contact(parcel)
      }

      override fun newArray(size: Int): Array<Contact?> {
        return arrayOfNulls(size)
      }
    }
  }

  /**
   * Contacts are equal only when both id and dateUpdated match, so a newer copy of the same
   * contact counts as different.
   */
  override fun equals(other: Any?): Boolean = other is Contact && id == other.id
      && dateUpdated == other.dateUpdated

  /**
   * Uses only the id, which equal contacts share, so it agrees with equals.
   */
  override fun hashCode(): Int {
    return id.toInt()
  }

  /**
   * Returns the email of the first email-typed identity, or null when there is none.
   */
  val email: String?
    get() = contactIdentities.firstOrNull {
      it?.contactIdentityType == HearsayIdentity.EMAIL
    }?.email

  val phoneNumber: String?
    get() = contactIdentities.firstOrNull {
      it.contactIdentityType == HearsayIdentity.PHONE
    }?.phoneNumber

}
