/*
 * Wires a ComposeEmailActivity with the view-model factory, email signatures, the template client,
 * the event bus, keyboard and connectivity helpers, a Gson instance and the local and business
 * email fragments. Each static setter assigns one field directly, without checks. No setter reads
 * what another wrote, so the order of calls is free.
 */
package com.lanteria.excelsior.activities;

import com.google.gson.Gson;
import com.lanteria.excelsior.dagger.modules.ViewModelFactory;
import com.lanteria.excelsior.fragments.BusinessEmailsFragment;
import com.lanteria.excelsior.fragments.LocalEmailsFragment;
import com.lanteria.excelsior.models.mail.EmailSignatures;
import com.lanteria.excelsior.models.mail.EmailTemplateClient;
import com.lanteria.excelsior.viewmodels.ComposeEmailViewModel;
import com.lanteria.login.pubsub.EventBus;
import com.lanteria.login.utils.ConnectivityHelper;
import com.lanteria.login.utils.KeyboardUtils;

public final class ComposeEmailActivity_MembersInjector {
  public static void injectViewModelFactory(ComposeEmailActivity instance,
      ViewModelFactory<ComposeEmailViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectSignatures(ComposeEmailActivity instance,
      EmailSignatures signatures) {
    instance.signatures = signatures;
  }

  /**
   * Named for the template client, this setter writes the emailTemplate field, so renaming either
   * the method or the field must keep the two paired.
   */
  public static void injectTemplateClient(ComposeEmailActivity instance,
      EmailTemplateClient emailTemplate) {
    instance.emailTemplate = emailTemplate;
  }

  public static void injectEventBus(ComposeEmailActivity instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectKeyboardUtils(ComposeEmailActivity instance,
      KeyboardUtils keyboardUtils) {
    instance.keyboardUtils = keyboardUtils;
  }

  public static void injectConnectivityHelper(ComposeEmailActivity instance,
      ConnectivityHelper connectivityHelper) {
    instance.connectivityHelper = connectivityHelper;
  }

  public static void injectGson(ComposeEmailActivity instance, Gson gson) {
    instance.gson = gson;
  }

  /**
   * The local and business fragment setters fill separate fields, so passing the same fragment to
   * both leaves both fields pointing at that one object.
   */
  public static void injectLocalFragment(ComposeEmailActivity instance,
      LocalEmailsFragment localEmailsFragment) {
    instance.localEmailsFragment = localEmailsFragment;
  }

  public static void injectBusinessFragment(ComposeEmailActivity instance,
      BusinessEmailsFragment businessEmailsFragment) {
    instance.businessEmailsFragment = businessEmailsFragment;
  }
}
