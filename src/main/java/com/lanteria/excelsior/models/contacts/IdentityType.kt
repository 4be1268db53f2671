/*
 * Lists the allowed identity type strings; the Type annotation lets lint check, at source level
 * only, that a String holds one of these five values.
 */
package com.lanteria.excelsior.models.contacts

import androidx.annotation.StringDef

object IdentityType {

    const val FACEBOOK = "facebook"
    const val LINKEDIN = "linkedin"
    const val TWITTER = "twitter"
    const val PHONE_ATTESTATION = "phone_attestation"
    const val HEARSAY = "hearsay"

    @StringDef(FACEBOOK, LINKEDIN, TWITTER, PHONE_ATTESTATION, HEARSAY)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type
}
