/*
 * Wraps one page of template categories together with its paging metadata.
 */
package com.lanteria.excelsior.models.mail

data class TemplateCategoriesResponse (
   private var meta: TemplateCategoriesMetaData,
   var data: List<EmailTemplateCategory>
)
