/*
 * Creates a new LocalSubscribersDataSource bound to one search term and resolver each time the
 * paging library requests a data source.
 */
package com.lanteria.excelsior.viewmodels

import android.content.ContentResolver

import androidx.paging.DataSource

import com.lanteria.excelsior.models.mail.LocalSubscriber

class LocalSubscribersDataSourceFactory(
    private val searchTerm: String,
    private val contentResolver: ContentResolver
) : DataSource.Factory<Int, LocalSubscriber>() {
    override fun create(): DataSource<Int, LocalSubscriber> {
        return LocalSubscribersDataSource(searchTerm, contentResolver)
    }
}
