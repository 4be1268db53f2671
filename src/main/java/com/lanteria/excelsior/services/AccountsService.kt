/*
 * Fetches the publisher configuration for the session's organization and group, then narrows its
 * account list to the accounts that can actually be published to. The request goes through
 * subscribeOnIoSingle, and filtering happens in map, so callers get a Single of the already
 * trimmed config.
 */
package com.lanteria.excelsior.services

import com.lanteria.excelsior.interfaces.apis.AccountsApiInterface
import com.lanteria.excelsior.models.accounts.Capability
import com.lanteria.excelsior.models.accounts.Network
import com.lanteria.excelsior.models.content.publishing.PublisherConfig
import com.lanteria.excelsior.utils.subscribeOnIoSingle
import com.lanteria.login.dagger.scopes.UserScope
import com.lanteria.login.models.persistent.UserLoginSession

import io.reactivex.Single

@UserScope
class AccountsService(
    private val accountsApi: AccountsApiInterface,
    private val userLoginSession: UserLoginSession
) {
    /**
     * An account is kept only if it has the PUBLISH capability and its network is neither GRAIL
     * nor GOOGLE_MY_BUSINESS; for example, a GRAIL account with PUBLISH is still dropped.
     */
    private fun filterPublishableAccounts(config: PublisherConfig): PublisherConfig {
        // Google My Business publishing is not supported yet
        fun isSupportedAccount(network: Network): Boolean {
            val excludedNetworks = setOf(
                Network.GRAIL,
                Network.GOOGLE_MY_BUSINESS
            )
            return network !in excludedNetworks
        }

        val publishableAccounts = config.accounts
            .filter { account ->
                Capability.PUBLISH in account.capabilities && isSupportedAccount(account.network)
            }

        // Only the accounts list is replaced; every other field of the config passes through
        // unchanged.
        return config.copy(accounts = publishableAccounts)
    }

    /**
     * The org and group ids are read from the session on each call, so a later call uses whatever
     * the session holds at that time.
     */
    fun fetchSetupInfo(): Single<PublisherConfig> {
        return accountsApi.getPublisherConfig(userLoginSession.orgId, userLoginSession.groupId)
            .map { config ->
                filterPublishableAccounts(config)
            }
            .subscribeOnIoSingle()
    }
}
