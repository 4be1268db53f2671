/*
 * Hands Paging the injected ContentDataSource, returning that same instance from every create()
 * call instead of building a new one.
 */
package com.lanteria.excelsior.datasource

import androidx.paging.DataSource
import com.lanteria.excelsior.models.content.Content
import com.lanteria.login.dagger.scopes.UserScope

@UserScope
class ContentDataSourceFactory(val dataSource: ContentDataSource) : DataSource.Factory<Int, Content>() {
    override fun create(): DataSource<Int, Content> {
        return dataSource
    }
}
