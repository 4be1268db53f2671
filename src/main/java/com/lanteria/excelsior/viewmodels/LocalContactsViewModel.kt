/*
 * Builds the paged contact list for a search. Each loadContacts call creates a new LiveData from a
 * data source factory, with 25 rows per page, 50 rows first and no placeholders.
 */
package com.lanteria.excelsior.viewmodels

import android.app.Application
import android.content.ContentResolver

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import com.lanteria.excelsior.R

class LocalContactsViewModel(
    private val contentResolver: ContentResolver,
    private val hearsayApplication: Application
) : AndroidViewModel(hearsayApplication) {
    /**
     * Empty until loadContacts sets the device's list, so a search may remove its observers before the first load.
     */
    var contactsList: LiveData<PagedList<LocalContact>> = MutableLiveData()

    fun loadContacts(searchTerm: String) {
        val config = PagedList.Config.Builder()
            .setPageSize(25)
            .setInitialLoadSizeHint(50)
            .setEnablePlaceholders(false)
            .build()
        // The data source excludes contacts whose display name matches this string resource.
        val filterName = hearsayApplication.resources.getString(R.string.hearsay)
        // The property is replaced rather than updated, so observers must subscribe again after
        // each call.
        contactsList = LivePagedListBuilder(LocalContactsDataSourceFactory(searchTerm,filterName,contentResolver), config).build()
    }
}
