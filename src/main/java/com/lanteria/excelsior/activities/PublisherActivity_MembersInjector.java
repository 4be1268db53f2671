/*
 * Gives a PublisherActivity its view-model factory, error reporting service and Gson instance.
 * Each of the three static setters copies its argument into one field without checks; they share
 * no state and can run in any order.
 */
package com.lanteria.excelsior.activities;

import com.google.gson.Gson;
import com.lanteria.excelsior.dagger.modules.ViewModelFactory;
import com.lanteria.excelsior.viewmodels.PublisherViewModel;
import com.lanteria.login.services.ErrorReportingService;

public final class PublisherActivity_MembersInjector {
  public static void injectViewModelFactory(PublisherActivity instance,
      ViewModelFactory<PublisherViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectErrorReportingService(PublisherActivity instance,
      ErrorReportingService errorReportingService) {
    instance.errorReportingService = errorReportingService;
  }

  public static void injectGson(PublisherActivity instance, Gson gson) {
    instance.gson = gson;
  }
}
