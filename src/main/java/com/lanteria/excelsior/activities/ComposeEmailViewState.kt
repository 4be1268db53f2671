/*
 * Names the four view states a compose-email screen can be in.
 */
package com.lanteria.excelsior.activities

enum class ComposeEmailViewState {
    EMAIL_BODY,
    CONTACT_SUGGESTIONS,
    VALID_EMAIL_INFO,
    CREATE_CONTACT
}
