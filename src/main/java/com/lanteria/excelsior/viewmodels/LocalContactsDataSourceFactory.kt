/*
 * Builds a fresh LocalContactsDataSource with the same search term, filter name and resolver each
 * time the paging library asks for a new source.
 */
package com.lanteria.excelsior.viewmodels

import android.content.ContentResolver

import androidx.paging.DataSource

class LocalContactsDataSourceFactory(
    private val searchTerm: String,
    private val filterName: String,
    private val contentResolver: ContentResolver
) : DataSource.Factory<Int, LocalContact>() {
    override fun create(): DataSource<Int, LocalContact> {
        return LocalContactsDataSource(searchTerm,filterName,contentResolver)
    }
}
