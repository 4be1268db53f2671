/*
 * Returns the one injected TemplateListDataSource from each create call, while getDataSource gives
 * callers that same object for state LiveData, retry and dispose.
 */
package com.lanteria.excelsior.datasource

import androidx.paging.DataSource
import com.lanteria.excelsior.models.mail.EmailTemplateServer
import com.lanteria.login.dagger.scopes.UserScope

@UserScope
class TemplateListDataSourceFactory constructor(private val dataSource: TemplateListDataSource) : DataSource.Factory<Int, EmailTemplateServer>() {
    override fun create(): DataSource<Int, EmailTemplateServer> {
        return dataSource
    }

    fun getDataSource() = dataSource
}
