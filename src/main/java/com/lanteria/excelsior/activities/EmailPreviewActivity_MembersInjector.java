/*
 * Sets the EmailContent an EmailPreviewActivity shows by assigning it straight to the content
 * field.
 */
package com.lanteria.excelsior.activities;

import com.lanteria.excelsior.models.mail.EmailContent;

public final class EmailPreviewActivity_MembersInjector {
  public static void injectContent(EmailPreviewActivity instance, EmailContent content) {
    instance.content = content;
  }
}
