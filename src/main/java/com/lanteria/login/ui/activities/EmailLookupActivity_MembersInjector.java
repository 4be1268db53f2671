/*
 * Static setters that each write one dependency straight into the matching field of an
 * EmailLookupActivity: view-model factory, event bus, error reporting, keyboard and connectivity
 * helpers, shared preferences, MDM restrictions and info helper. Each method touches only its own
 * field, so the caller chooses which fields are filled and in what order. A field whose setter is
 * never called keeps its prior value. No argument is checked, so a null is stored as given.
 */
package com.lanteria.login.ui.activities;

import android.content.SharedPreferences;

import com.lanteria.login.dagger.modules.app.ViewModelFactory;
import com.lanteria.login.models.mdm.MdmRestrictions;
import com.lanteria.login.pubsub.EventBus;
import com.lanteria.login.services.ErrorReportingService;
import com.lanteria.login.ui.viewmodels.EmailLookupViewModel;
import com.lanteria.login.utils.ConnectivityHelper;
import com.lanteria.login.utils.InfoHelper;
import com.lanteria.login.utils.KeyboardUtils;

public final class EmailLookupActivity_MembersInjector {
  public static void injectViewModelFactory(
      EmailLookupActivity instance, ViewModelFactory<EmailLookupViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectEventBus(EmailLookupActivity instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectErrorReportingService(
      EmailLookupActivity instance, ErrorReportingService errorReportingService) {
    instance.errorReportingService = errorReportingService;
  }

  public static void injectKeyboardUtils(EmailLookupActivity instance, KeyboardUtils keyboardUtils) {
    instance.keyboardUtils = keyboardUtils;
  }

  public static void injectConnectivityHelper(
      EmailLookupActivity instance, ConnectivityHelper connectivityHelper) {
    instance.connectivityHelper = connectivityHelper;
  }

  /**
   * Stores the SharedPreferences reference as given; this class neither reads from nor writes to
   * it.
   */
  public static void injectPrefs(EmailLookupActivity instance, SharedPreferences prefs) {
    instance.prefs = prefs;
  }

  /**
   * Assigns the MdmRestrictions reference as passed; the restrictions are not inspected here.
   */
  public static void injectMdmRestrictions(EmailLookupActivity instance, MdmRestrictions mdmRestrictions) {
    instance.mdmRestrictions = mdmRestrictions;
  }

  public static void injectInfoHelper(EmailLookupActivity instance, InfoHelper infoHelper) {
    instance.infoHelper = infoHelper;
  }
}
