package com.lanteria.excelsior.models.mail

/**
 *  This class represents mail template response model
 */
data class EmailTemplateResponse(
    val meta: EmailTemplateMetaData,
    val data: List<EmailTemplateServer>
)
