/*
 * Fills a TemplateListActivity with its view-model factory, email signatures, the header template
 * list and the template category. Each static setter assigns one field directly and on its own, so
 * the order is free and null is stored as given.
 */
package com.lanteria.excelsior.activities;

import com.lanteria.excelsior.dagger.modules.ViewModelFactory;
import com.lanteria.excelsior.models.mail.EmailHeaderTemplate;
import com.lanteria.excelsior.models.mail.EmailSignatures;
import com.lanteria.excelsior.models.mail.EmailTemplateCategory;
import com.lanteria.excelsior.viewmodels.TemplateListViewModel;

import java.util.List;

public final class TemplateListActivity_MembersInjector {
  public static void injectViewModelFactory(TemplateListActivity instance,
      ViewModelFactory<TemplateListViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectSignatures(TemplateListActivity instance,
      EmailSignatures signatures) {
    instance.signatures = signatures;
  }

  /**
   * The list reference itself is stored, so the activity sees any later additions or removals the
   * caller makes to that list.
   */
  public static void injectHeaderTemplates(TemplateListActivity instance,
      List<EmailHeaderTemplate> emailHeaderTemplates) {
    instance.emailHeaderTemplates = emailHeaderTemplates;
  }

  public static void injectCategory(TemplateListActivity instance,
      EmailTemplateCategory emailTemplateCategory) {
    instance.emailTemplateCategory = emailTemplateCategory;
  }
}
