/*
 * Lists the four mutually exclusive modes that MailActivity chooses between for display.
 */
package com.lanteria.excelsior.activities

enum class MailViewState {
    SETUP_EMAIL,
    VERIFY_EMAIL,
    MAIL_CONTENT,
    SIGNATURE_REQUIRED
}
