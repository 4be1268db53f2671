/*
 * This is an immutable snapshot of the template-categories screen. Its defaults describe the idle
 * state: no categories, headers or signatures, NONE status and no error.
 */
package com.lanteria.excelsior.viewmodels

import com.lanteria.excelsior.models.mail.EmailHeaderTemplate
import com.lanteria.excelsior.models.mail.EmailSignatures
import com.lanteria.excelsior.models.mail.EmailTemplateCategory

data class TemplateCategoriesState(
        val templateCategories: List<EmailTemplateCategory> = emptyList(),
        val emailHeaderTemplates: List<EmailHeaderTemplate>? = null,
        val signatures: EmailSignatures? = null,
        val loadingStatus: LoadingStatus = LoadingStatus.NONE,
        val error: Throwable? = null
)
