/*
 * Declares Retrofit calls for an org group's contacts: two paged searches, plus fetching, patching
 * and creating a single contact. All use the v2 API and return RxJava Singles.
 */
package com.lanteria.excelsior.interfaces.apis

import com.lanteria.excelsior.models.contacts.ContactResponse
import com.lanteria.excelsior.models.contacts.ContactsCollection
import com.lanteria.excelsior.models.contacts.CreateContactRequest
import com.lanteria.excelsior.models.contacts.UpdateContactRequest
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ContactsApiInterface {

    @GET("/api/v2/org/{org_id}/group/{group_id}/contact/search/?verbose=true&contains=email")
    fun searchBusinessEmails(
        @Path("org_id") orgId: Int,
        @Path("group_id") groupId: Int,
        @Query("search") search: String?,
        @Query("sort_by") sortBy: String = "name",
        @Query("cursor") cursor: Int
    ): Single<ContactsCollection>

    /**
     * Same search as above but without the contains=email filter, so contacts without an email are
     * included.
     */
    @GET("/api/v2/org/{org_id}/group/{group_id}/contact/search/?verbose=true")
    fun searchBusinessContacts(
        @Path("org_id") orgId: Int,
        @Path("group_id") groupId: Int,
        @Query("search") search: String?,
        @Query("sort_by") sortBy: String = "name",
        @Query("cursor") cursor: Int
    ): Single<ContactsCollection>

    /**
     * Contact ids are Long here, while org and group ids stay Int.
     */
    @GET("/api/v2/org/{org_id}/group/{group_id}/contact/{contact_id}/")
    fun getContact(
        @Path("org_id") orgId: Int,
        @Path("group_id") groupId: Int,
        @Path("contact_id") contactId: Long
    ): Single<ContactResponse>

    /**
     * PATCH sends only what UpdateContactRequest carries, and the updated contact is returned.
     */
    @PATCH("/api/v2/org/{org_id}/group/{group_id}/contact/{contact_id}/")
    fun updateContact(
        @Path("org_id") orgId: Int,
        @Path("group_id") groupId: Int,
        @Path("contact_id") contactId: Long,
        @Body request: UpdateContactRequest
    ): Single<ContactResponse>

    @POST("/api/v2/org/{org_id}/group/{group_id}/contact/")
    fun createContact(
        @Path("org_id") orgId: Int,
        @Path("group_id") groupId: Int,
        @Body request: CreateContactRequest
    ): Single<ContactResponse>
}
