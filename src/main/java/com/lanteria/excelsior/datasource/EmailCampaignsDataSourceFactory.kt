/*
 * Hands Paging the one injected EmailCampaignsDataSource on every create call and exposes that
 * same instance, so callers can observe its state, retry or dispose it.
 */
package com.lanteria.excelsior.datasource

import androidx.paging.DataSource
import com.lanteria.excelsior.models.mail.EmailCampaign
import com.lanteria.login.dagger.scopes.UserScope

@UserScope
class EmailCampaignsDataSourceFactory(private val dataSource: EmailCampaignsDataSource) : DataSource.Factory<Int, EmailCampaign>(){

    override fun create(): DataSource<Int, EmailCampaign> {
        return dataSource
    }

    fun getDataSource(): EmailCampaignsDataSource{
        return dataSource
    }
}
