/*
 * Static setters that fill a TemplateLibraryFragment's fields: errorReportingService and the
 * TemplateCategoriesViewModel factory in viewModelFactory. Each call only assigns its field, so
 * the order of the calls does not matter.
 */
package com.lanteria.excelsior.fragments;

import com.lanteria.excelsior.dagger.modules.ViewModelFactory;
import com.lanteria.excelsior.viewmodels.TemplateCategoriesViewModel;
import com.lanteria.login.services.ErrorReportingService;

public final class TemplateLibraryFragment_MembersInjector {
  public static void injectErrorReportingService(TemplateLibraryFragment instance,
      ErrorReportingService errorReportingService) {
    instance.errorReportingService = errorReportingService;
  }

  public static void injectTemplateCategoriesViewModelFactory(TemplateLibraryFragment instance,
      ViewModelFactory<TemplateCategoriesViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
