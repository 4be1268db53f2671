/*
 * Hands the paging library the single injected ScheduledEmailsDataSource on every create call, and
 * getDataSource exposes that same instance for its state, retry and dispose.
 */
package com.lanteria.excelsior.datasource

import androidx.paging.DataSource
import com.lanteria.excelsior.models.mail.EmailContent
import com.lanteria.login.dagger.scopes.UserScope

@UserScope
class ScheduledEmailsDataSourceFactory constructor(private val dataSource: ScheduledEmailsDataSource) : DataSource.Factory<Int, EmailContent>() {
    override fun create(): DataSource<Int, EmailContent> {
        return dataSource
    }

    fun getDataSource() = dataSource
}
