/*
 * Carries the fields of a contact update, named for JSON by Gson; first and last name are
 * non-null, while preferred name, phone, email and birthday may be null.
 */
package com.lanteria.excelsior.models.contacts

import com.google.gson.annotations.SerializedName

class UpdateContactRequest(
    @SerializedName("first_name")
    private var firstName: String,
    @SerializedName("last_name")
    private var lastName: String,
    @SerializedName("preferred_name")
    private var preferredName: String?,
    @SerializedName("phone_number")
    private var phoneNumber: String?,
    @SerializedName("email")
    private var email: String?,
    @SerializedName("birthday")
    private var birthday: String?
)
