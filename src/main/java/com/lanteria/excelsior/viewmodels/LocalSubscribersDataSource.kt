/*
 * Pages email addresses from device contacts as LocalSubscriber entries. Both load callbacks call
 * loadSubscribers, which matches the search term against address or display name. It sorts by
 * display name, ignoring case, and fetches one LIMIT/OFFSET slice. Each row with an address
 * becomes a subscriber whose first and last names NameUtils derives from the display name.
 */
package com.lanteria.excelsior.viewmodels

import android.content.ContentResolver
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Email

import androidx.paging.PositionalDataSource

import com.lanteria.excelsior.models.mail.LocalSubscriber
import com.lanteria.excelsior.utils.NameUtils
import com.lanteria.excelsior.utils.orFalse

class LocalSubscribersDataSource(
    private val searchTerm: String,
    private val contentResolver: ContentResolver
) : PositionalDataSource<LocalSubscriber>() {
    override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<LocalSubscriber>) {
        callback.onResult(loadSubscribers(searchTerm, params.requestedLoadSize, params.requestedStartPosition), 0)
    }

    override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<LocalSubscriber>) {
        callback.onResult(loadSubscribers(searchTerm, params.loadSize, params.startPosition))
    }

    private fun loadSubscribers(searchTerm: String, limit: Int, offset: Int): MutableList<LocalSubscriber> {
        val uri = ContactsContract.CommonDataKinds.Email.CONTENT_URI
        val selection = "${Email.DATA} like ? or ${ContactsContract.Contacts.DISPLAY_NAME} like ?"
        // Arguments are always bound, so an empty term gives "%%". That pattern matches every row
        // whose address or name is non-null.
        val selectionArgs = arrayOf("%$searchTerm%","%$searchTerm%")
        val emails = contentResolver.query(
            uri,
            arrayOf(
                Email.CONTACT_ID,
                Email._ID,
                ContactsContract.Contacts.DISPLAY_NAME,
                Email.DATA
            ),
            selection,
            selectionArgs,
            ContactsContract.Contacts.DISPLAY_NAME + " COLLATE NOCASE ASC "+" LIMIT $limit OFFSET $offset"
        )

        val list = arrayListOf<LocalSubscriber>()
        // A missing cursor returns an empty list.
        emails?.apply {
            moveToFirst()
            while (!isAfterLast.orFalse()) {
                val email = getString(getColumnIndex(Email.DATA))
                val displayName = getString(getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
                // Rows with a null address are skipped, so a page may hold fewer rows than the
                // limit: 25 requested can yield 24.
                email?.apply {
                    val firstName = NameUtils.firstName(displayName)
                    val lastName = NameUtils.lastName(displayName)
                    val subscriber = LocalSubscriber(email, firstName, lastName)
                    list.add(subscriber)
                }
                moveToNext()
            }
            close()
        }
        return list
    }
}
