/*
 * Holds the paged email list for a search. It is built from the application's content resolver
 * with 25-row pages, a 50-row first load and no placeholders.
 */
package com.lanteria.excelsior.viewmodels

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

class LocalEmailsViewModel(
    application: Application
) : ViewModel() {
    private val contentResolver = application.contentResolver
    /**
     * Because this is lateinit, reading it before loadEmails throws. Each call swaps in a new
     * LiveData.
     */
    lateinit var contactsList: LiveData<PagedList<LocalEmail>>

    fun loadEmails(searchTerm: String) {
        val config = PagedList.Config.Builder()
            .setPageSize(25)
            .setInitialLoadSizeHint(50)
            .setEnablePlaceholders(false)
            .build()
        contactsList = LivePagedListBuilder(LocalEmailsDataSourceFactory(searchTerm,contentResolver), config).build()
    }
}
