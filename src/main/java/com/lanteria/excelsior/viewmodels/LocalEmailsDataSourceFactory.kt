/*
 * Creates a new LocalEmailsDataSource for the fixed search term whenever the paging library needs
 * a fresh source.
 */
package com.lanteria.excelsior.viewmodels

import android.content.ContentResolver

import androidx.paging.DataSource

class LocalEmailsDataSourceFactory(
    private val searchTerm: String,
    private val contentResolver: ContentResolver
) : DataSource.Factory<Int, LocalEmail>() {
    override fun create(): DataSource<Int, LocalEmail> {
        return LocalEmailsDataSource(searchTerm, contentResolver)
    }
}
