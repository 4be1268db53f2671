// Request body of the resend-verify endpoint: the id of the email account to verify again.
package com.lanteria.excelsior.models.mail

data class ResendVerificationRequest(val id: Int)
