/*
 * Pages device contacts for the paging library, one window of rows per call. loadInitial and
 * loadRange both delegate to loadContacts. It queries the contacts provider for a sorted slice of
 * named contacts, optionally narrowed by the search term. It then runs one extra Data query per
 * contact to fill in given and family names. Contacts whose display name equals filterName are
 * left out.
 */
package com.lanteria.excelsior.viewmodels

import android.content.ContentResolver
import android.net.Uri
import android.provider.ContactsContract

import androidx.paging.PositionalDataSource

import com.lanteria.excelsior.utils.orFalse

class LocalContactsDataSource(
    private val searchTerm: String,
    private val filterName: String,
    private val contentResolver: ContentResolver
) : PositionalDataSource<LocalContact>() {
    override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<LocalContact>) {
        // With the 50-row initial hint and a start of 0, the query gets LIMIT 50 OFFSET 0. The
        // page is reported as starting at position 0.
        callback.onResult(loadContacts(searchTerm, params.requestedLoadSize, params.requestedStartPosition), 0)
    }

    override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<LocalContact>) {
        // A later page continues where the last one ended: startPosition 50 and loadSize 25 give
        // LIMIT 25 OFFSET 50.
        callback.onResult(loadContacts(searchTerm, params.loadSize, params.startPosition))
    }

    private fun loadContacts(searchTerm: String, limit: Int, offset: Int): MutableList<LocalContact> {
        var selection =
            "(${ContactsContract.Contacts.DISPLAY_NAME} NOTNULL AND ${ContactsContract.Contacts.DISPLAY_NAME} != '${filterName}') AND (${ContactsContract.Contacts.DISPLAY_NAME} != '' )"
        val selectionArgs: Array<String>?
        val uri = if (searchTerm.isNotEmpty()) {
            // Digit-only terms get no LIKE clause, so the filter URI alone narrows them. Other
            // terms must also appear inside the display name.
            if (!org.apache.commons.lang3.math.NumberUtils.isDigits(searchTerm)) {
                // DISPLAY_NAME LIKE ?
                selection += " AND ${ContactsContract.Contacts.DISPLAY_NAME} LIKE ?"
                selectionArgs = arrayOf("%$searchTerm%")
            } else {
                selectionArgs = null
            }
            Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_FILTER_URI, Uri.encode(searchTerm))
        } else {
            selectionArgs = null
            ContactsContract.Contacts.CONTENT_URI
        }
        // Paging is pushed into the provider by appending LIMIT and OFFSET to the sort order
        // string, so rows keep display-name order across pages.
        val contacts = contentResolver.query(
            uri,
            arrayOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.LOOKUP_KEY),
            selection,
            selectionArgs,
            ContactsContract.Contacts.DISPLAY_NAME + " ASC " + " LIMIT $limit OFFSET $offset"
        )
        var lastName: String?
        var firstName: String?

        val list = arrayListOf<LocalContact>()
        contacts?.apply {
            moveToFirst()
            // A missing or empty cursor adds nothing, so a page past the end returns an empty
            // list.
            while (!isAfterLast.orFalse()) {
                val displayName =
                    getString(getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
                val id: Long = getLong(getColumnIndex(ContactsContract.Contacts._ID))
                // Get first / last name
                firstName = null
                lastName = null
                val contactNames = contentResolver.query(
                    ContactsContract.Data.CONTENT_URI,
                    null,
                    "${ContactsContract.Data.MIMETYPE} = '${ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE}' AND ${ContactsContract.CommonDataKinds.StructuredName.CONTACT_ID}  = $id",
                    null,
                    null
                )
                contactNames?.apply {
                    moveToFirst()
                    // When several structured-name rows exist, the last one read wins.
                    while (!isAfterLast.orFalse()) {
                        firstName = getString(getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME))
                        lastName = getString(getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME))
                        moveToNext()
                    }
                    close()
                }
                list.add(LocalContact(displayName,firstName,lastName, id))
                moveToNext()
            }
            close()
        }
        return list
    }

}
