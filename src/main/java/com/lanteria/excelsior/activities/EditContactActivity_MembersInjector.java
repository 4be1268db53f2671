/*
 * Fills an EditContactActivity with the Contact being edited, its view-model factory, the error
 * reporting service and a Gson instance. The four static setters are plain field assignments with
 * no validation, so the caller decides whether null reaches the activity.
 */
package com.lanteria.excelsior.activities;

import com.google.gson.Gson;
import com.lanteria.excelsior.dagger.modules.ViewModelFactory;
import com.lanteria.excelsior.models.contacts.Contact;
import com.lanteria.excelsior.viewmodels.EditContactViewModel;
import com.lanteria.login.services.ErrorReportingService;

public final class EditContactActivity_MembersInjector {
  /**
   * Stores the Contact reference itself, so the activity and the caller share one object.
   */
  public static void injectContact(EditContactActivity instance, Contact contact) {
    instance.contact = contact;
  }

  public static void injectViewModelFactory(EditContactActivity instance,
      ViewModelFactory<EditContactViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectErrorReportingService(EditContactActivity instance,
      ErrorReportingService errorReportingService) {
    instance.errorReportingService = errorReportingService;
  }

  public static void injectGson(EditContactActivity instance, Gson gson) {
    instance.gson = gson;
  }
}
