/*
 * One email row from device contacts: the owner's display name and the address.
 */
package com.lanteria.excelsior.viewmodels

data class LocalEmail(
    val displayName: String?,
    val email: String?
)
