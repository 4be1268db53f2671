// Reply body of the single-contact endpoints (get, create, update): the contact sits under data.
package com.lanteria.excelsior.models.contacts

data class ContactResponse(val data: Contact)
