package com.lanteria.excelsior.services

import android.app.Application
import android.content.ContentResolver
import android.provider.ContactsContract
import com.lanteria.excelsior.models.contacts.ContactIdentity
import com.lanteria.login.dagger.scopes.GroupScope
import io.reactivex.Single

@GroupScope
class LocalIdentityRepository(context: Application) {
    /**
     * Taken from the Application, so no Activity context is held for the life of the group scope.
     */
    private val contentResolver: ContentResolver = context.contentResolver

    /**
     * Merges the email and phone results together
     *
     * @param phones List of phone identities
     * @param emails List of email identities
     * @return Full list of identities
     */
    private fun mergeEmailsAndPhones(phones: List<ContactIdentity>,
                                     emails: List<ContactIdentity>): List<ContactIdentity> {
        // Emails come first in the merged list, even though the zip passes phones first.
        return emails + phones
    }

    /**
     * Executes a contact query to the device's local ContactProvider in order to search the local device for emails
     *
     * @param contactId Contact Id
     * @return a Single containing the List<ContactIdentity> of matching Emails
     */
    private fun getEmailIdentities(contactId: Long): Single<List<ContactIdentity>> {
        return Single.create<List<ContactIdentity>> { singleEmitter ->
            try {
                val list = mutableListOf<ContactIdentity>()
                // The contact id is bound through the "?" placeholder rather than concatenated
                // into the selection.
                val cursor = contentResolver.query(
                        ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                        arrayOf(ContactsContract.CommonDataKinds.Email.DATA, ContactsContract.CommonDataKinds.Email.CONTACT_ID), ContactsContract.CommonDataKinds.Email.CONTACT_ID + "=?",
                        arrayOf(contactId.toString()),
                        null
                )

                cursor?.let {
                    // On an empty result moveToFirst returns false, the loop is skipped and an
                    // empty list is emitted.
                    if (it.moveToFirst())
                        while (!it.isAfterLast) {
                            val data = it.getString(it.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA))
                            list.add(ContactIdentity(contactIdentityType = "email", email = data, contactId = contactId))
                            it.moveToNext()
                        }

                    cursor.close()

                    singleEmitter.onSuccess(list)
                } ?: singleEmitter.onSuccess(list)
            } catch (e: Exception) {
                // Query or cursor failures are routed to the Single's error channel instead of
                // being thrown.
                singleEmitter.onError(e)
            }
        }
    }

    /**
     * Executes a contact query to the device's local ContactProvider in order to search the local device for phone numbers
     *
     * @param contactId Contact Id
     * @return a Single containing the List<ContactIdentity> of matching Phones
     */
    private fun getPhoneIdentities(contactId: Long): Single<List<ContactIdentity>> {
        return Single.create<List<ContactIdentity>> { singleEmitter ->
            try {
                val list = mutableListOf<ContactIdentity>()
                val cursor = contentResolver.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER),
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?",
                        arrayOf(contactId.toString()), null)

                cursor?.let {
                    if (it.moveToFirst())
                        while (!it.isAfterLast) {
                            val data = it.getString(it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                            // NORMALIZED_NUMBER is the E.164 form kept by the contacts provider.
                            // It can be null, so e164Num may be null while phoneNumber is set.
                            val e164Num = it.getString(it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER))
                            list.add(ContactIdentity(contactIdentityType = "phone",
                                                     phoneNumber = data,
                                                     contactId = contactId,
                                                     e164Num = e164Num))
                            it.moveToNext()
                        }

                    cursor.close()

                    // Emits a read-only copy, so the mutable list built above is never exposed.
                    singleEmitter.onSuccess(list.toList())
                } ?: singleEmitter.onSuccess(list.toList())
            } catch (e: Exception) {
                singleEmitter.onError(e)
            }
        }
    }

    /**
     * Zips the phone and email lookups for a contact into one Single
     *
     * @param contactId Contact Id
     * @return a Single containing a List<ContactIdentity> of matching emails/phones
     */
    fun getContactIdentities(contactId: Long): Single<List<ContactIdentity>> {
        // Zip emits only after both lookups succeed, and an error in either fails the whole
        // result. Each query runs at subscription on the subscriber's thread.
        return Single.zip(getPhoneIdentities(contactId),
                          getEmailIdentities(contactId),
                          ::mergeEmailsAndPhones
        )
    }
}
