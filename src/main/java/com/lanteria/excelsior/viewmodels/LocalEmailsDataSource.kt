/*
 * Pages email rows from the device contacts provider. Both load callbacks call loadEmails, which
 * queries emails sorted by display name, ignoring case. It returns one LocalEmail per row, with
 * LIMIT and OFFSET taken from the paging parameters.
 */
package com.lanteria.excelsior.viewmodels

import android.content.ContentResolver
import android.provider.ContactsContract

import androidx.paging.PositionalDataSource

import com.lanteria.excelsior.utils.orFalse

class LocalEmailsDataSource(
    private val searchTerm: String,
    private val contentResolver: ContentResolver
) : PositionalDataSource<LocalEmail>() {
    override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<LocalEmail>) {
        callback.onResult(loadEmails(searchTerm, params.requestedLoadSize, params.requestedStartPosition), 0)
    }

    override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<LocalEmail>) {
        callback.onResult(loadEmails(searchTerm, params.loadSize, params.startPosition))
    }

    private fun loadEmails(searchTerm: String, limit: Int, offset: Int): MutableList<LocalEmail> {
        val uri = ContactsContract.CommonDataKinds.Email.CONTENT_URI
        val projection = arrayOf(
            ContactsContract.CommonDataKinds.Email.CONTACT_ID,
            ContactsContract.CommonDataKinds.Email._ID,
            ContactsContract.Contacts.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Email.DATA
        )
        // For a non-blank term an address check is appended. Since SQL AND binds tighter than OR,
        // the clause reads as address match OR (name match AND address NOT LIKE '').
        val selection = "${ContactsContract.CommonDataKinds.Email.DATA} like ? OR ${ContactsContract.Contacts.DISPLAY_NAME} like ? " + ((
                if (searchTerm.isNotBlank()) "AND ${ContactsContract.CommonDataKinds.Email.DATA} NOT LIKE ''" else null) ?: "")
        // Both placeholders get the same %term% pattern. For example, "ann" becomes "%ann%", which
        // matches the term anywhere in the address or name.
        val selectionArgs = if (searchTerm.isNotBlank()) arrayOf("%$searchTerm%","%$searchTerm%") else null
        val emails = contentResolver.query(
            uri,
            projection,
            selection,
            selectionArgs,
            ContactsContract.Contacts.DISPLAY_NAME + " COLLATE NOCASE ASC"+" LIMIT $limit OFFSET $offset"
        )

        val list = arrayListOf<LocalEmail>()
        emails?.apply {
            moveToFirst()
            // A missing or empty cursor yields an empty page. The cursor is closed after the last
            // row.
            while (!isAfterLast.orFalse()) {
                val displayName =
                    getString(getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
                val email = getString(getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA))
                list.add(LocalEmail(displayName, email))
                moveToNext()
            }
            close()
        }
        return list
    }

}
