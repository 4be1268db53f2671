/*
 * Hands Paging the one injected PreviousEmailsDataSource on every create call and exposes that
 * same instance for setting the campaign, observing state, retrying and disposing.
 */
package com.lanteria.excelsior.datasource

import androidx.paging.DataSource
import com.lanteria.excelsior.models.mail.EmailContent
import com.lanteria.login.dagger.scopes.UserScope

@UserScope
class PreviousEmailsDataSourceFactory(private val dataSource: PreviousEmailsDataSource) : DataSource.Factory<Int, EmailContent>() {

    override fun create(): DataSource<Int, EmailContent> {
        return dataSource
    }

    fun getDataSource(): PreviousEmailsDataSource{
        return dataSource
    }
}
