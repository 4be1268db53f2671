/*
 * Hands the paging library the one BusinessContactDatasource injected for the user scope, and
 * every create call returns that same instance.
 */
package com.lanteria.excelsior.datasource

import androidx.paging.DataSource
import com.lanteria.excelsior.models.contacts.Contact
import com.lanteria.login.dagger.scopes.UserScope
import javax.inject.Inject

@UserScope
class BusinessContactDataSourceFactory
    @Inject constructor(val dataSource: BusinessContactDatasource) : DataSource.Factory<Int, Contact>() {
    override fun create(): DataSource<Int, Contact> {
        return dataSource
    }
}
