/*
 * Gives the paging library the BusinessEmailsDatasource injected into this user-scoped factory,
 * and each create call returns that same instance.
 */
package com.lanteria.excelsior.datasource

import androidx.paging.DataSource
import com.lanteria.excelsior.models.contacts.ContactIdentity
import com.lanteria.login.dagger.scopes.UserScope
import javax.inject.Inject

@UserScope
class BusinessEmailsDataSourceFactory
    @Inject constructor(val dataSource: BusinessEmailsDatasource) : DataSource.Factory<Int, ContactIdentity>() {
    override fun create(): DataSource<Int, ContactIdentity> {
        return dataSource
    }
}
