/*
 * Immutable snapshot of the mail screen; createAccountError is kept apart from error so that an
 * account-creation failure can be told from a failed state load.
 */
package com.lanteria.excelsior.viewmodels

import com.lanteria.excelsior.models.content.publishing.PublisherConfig
import com.lanteria.excelsior.models.mail.EmailAccount
import com.lanteria.excelsior.models.mail.EmailSignatures

data class MailState(
    val emailAccount: EmailAccount? = null,
    val config: PublisherConfig? = null,
    val signatures: EmailSignatures? = null,
    val loadingStatus: LoadingStatus = LoadingStatus.NONE,
    val createAccountError: Throwable? = null,
    val error: Throwable? = null
)
