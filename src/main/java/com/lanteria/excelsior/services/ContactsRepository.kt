/*
 * Serves contact data for the current group by combining direct API calls with paged searches.
 * Create, fetch and update go to the contacts API with the session's org and group ids and unwrap
 * the contact from the response's data field. Identity lookups go to the local identity
 * repository. The two searches set a term on the data source currently held by a factory, build a
 * LiveData paged list from that factory, and return it together with that source's retry, dispose
 * and load-state handles.
 */
package com.lanteria.excelsior.services

import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import com.lanteria.excelsior.datasource.BusinessContactDataSourceFactory
import com.lanteria.excelsior.datasource.BusinessEmailsDataSourceFactory
import com.lanteria.excelsior.interfaces.apis.ContactsApiInterface
import com.lanteria.excelsior.models.PagedListState
import com.lanteria.excelsior.models.PagedNetworkState
import com.lanteria.excelsior.models.contacts.Contact
import com.lanteria.excelsior.models.contacts.ContactIdentity
import com.lanteria.excelsior.models.contacts.ContactResponse
import com.lanteria.excelsior.models.contacts.CreateContactRequest
import com.lanteria.excelsior.models.contacts.UpdateContactRequest
import com.lanteria.excelsior.utils.formatCalendar
import com.lanteria.login.dagger.scopes.GroupScope
import com.lanteria.login.models.persistent.UserLoginSession

import io.reactivex.Single

import java.util.Calendar

@GroupScope
class ContactsRepository(
    private val contactsApi: ContactsApiInterface,
    private val userLoginSession: UserLoginSession,
    private val localIdentityRepository: LocalIdentityRepository,
    private val contactsDatasourceFactory: BusinessContactDataSourceFactory,
    private val emailsDatasourceFactory: BusinessEmailsDataSourceFactory
) {

    /**
     * All three extract helpers return the data field of the response, so create, fetch and update
     * all deliver a bare Contact.
     */
    private fun extractCreatedContact(contactResponse: ContactResponse): Contact {
        return contactResponse.data
    }

    private fun extractFetchedContact(contactResponse: ContactResponse): Contact {
        return contactResponse.data
    }

    /**
     * With 25 items per page, the first load asks for 50, two pages' worth. Placeholders are off,
     * so the list only grows as pages arrive.
     */
    private fun createPagedListConfig(): PagedList.Config {
        return PagedList.Config.Builder()
            .setPageSize(25)
            .setInitialLoadSizeHint(25 * 2)
            .setEnablePlaceholders(false)
            .build()
    }

    private fun extractUpdatedContact(contactResponse: ContactResponse): Contact {
        return contactResponse.data
    }

    fun createContact(
        firstName: String,
        lastName: String,
        preferredName: String?,
        phoneNumber: String?,
        email: String?,
        birthday: Calendar?
    ): Single<Contact> {
        // The birthday may be null, and formatCalendar is called on the nullable Calendar
        // directly; its result is the only form of the birthday that the request carries.
        return contactsApi.createContact(
            userLoginSession.orgId,
            userLoginSession.groupId,
            CreateContactRequest(
                firstName,
                lastName,
                preferredName,
                phoneNumber,
                email,
                birthday.formatCalendar()
            )
        ).map {
            // Callers receive the Contact as returned by the server after creation, not the values
            // they sent.
            extractCreatedContact(it)
        }
    }

    fun getContact(contactId: Long): Single<Contact> {
        return contactsApi.getContact(
            userLoginSession.orgId,
            userLoginSession.groupId,
            contactId
        ).map {
            extractFetchedContact(it)
        }
    }

    /**
     * Identities come from the local repository, not the contacts API.
     */
    fun getContactIdentities(contactId: Long): Single<List<ContactIdentity>> {
        return localIdentityRepository.getContactIdentities(contactId)
    }

    fun searchContacts(searchTerm: String): PagedListState<Contact, PagedNetworkState> {
        // The factory's current data source is read before the paged list is built, and the search
        // term, state LiveData and actions below all come from this one instance.
        val contactsDataSource = contactsDatasourceFactory.dataSource
        // An empty term becomes null, so "" is stored as null and "ann" is passed through
        // unchanged.
        contactsDataSource.setSearchTerm(if (searchTerm.isEmpty()) null else searchTerm)

        // The builder uses the factory to obtain data sources, so the term must be set on the
        // factory's source before this point.
        val contactsPagedList = LivePagedListBuilder(
            contactsDatasourceFactory,
            createPagedListConfig()
        ).build()
        val initialLoadStateLiveData = contactsDataSource.initialStateLiveData
        val paginationStateLiveData = contactsDataSource.paginatedStateLiveData
        val retryEvent = contactsDataSource.initialRetryEvent
        // The retry and dispose lambdas capture the instance read above and call it whenever the
        // caller invokes them.
        val retryAction = {
            contactsDataSource.retry()
        }
        val disposeAction = {
            contactsDataSource.disposeRequests()
        }

        // The caller gets the paged list plus retry and dispose actions and the initial-load,
        // pagination and retry-event streams, all tied to the same data source.
        return PagedListState(
            contactsPagedList,
            retryAction,
            disposeAction,
            initialLoadStateLiveData,
            paginationStateLiveData,
            retryEvent
        )
    }

    fun searchEmails(searchTerm: String): PagedListState<ContactIdentity, PagedNetworkState> {
        val emailsDataSource = emailsDatasourceFactory.dataSource
        // The email source takes its term through a property, with the same rule that an empty
        // term becomes null.
        emailsDataSource.searchTerm = if (searchTerm.isEmpty()) null else searchTerm

        val emailsPagedList = LivePagedListBuilder(
            emailsDatasourceFactory,
            createPagedListConfig()
        ).build()
        val initialLoadStateLiveData = emailsDataSource.initialStateLiveData
        val paginationStateLiveData = emailsDataSource.paginatedStateLiveData
        val retryEvent = emailsDataSource.initialRetryEvent
        val retryAction = {
            emailsDataSource.retry()
        }
        // The email source exposes dispose, where the contact source uses disposeRequests.
        val disposeAction = {
            emailsDataSource.dispose()
        }

        return PagedListState(
            emailsPagedList,
            retryAction,
            disposeAction,
            initialLoadStateLiveData,
            paginationStateLiveData,
            retryEvent
        )
    }

    fun updateContact(
        contactId: Long,
        firstName: String,
        lastName: String,
        preferredName: String?,
        phoneNumber: String?,
        email: String?,
        birthday: Calendar?
    ): Single<Contact> {
        // The update mirrors createContact but also sends the contactId, and the birthday goes
        // through the same formatCalendar call.
        return contactsApi.updateContact(
            userLoginSession.orgId,
            userLoginSession.groupId,
            contactId,
            UpdateContactRequest(
                firstName,
                lastName,
                preferredName,
                phoneNumber,
                email,
                birthday.formatCalendar()
            )
        ).map {
            extractUpdatedContact(it)
        }
    }
}
