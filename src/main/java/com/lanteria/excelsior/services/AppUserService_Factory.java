package com.lanteria.excelsior.services;

import c.b.b_2;

import com.google.gson.f_2;
import com.lanteria.excelsior.dagger.components.subcomponents.AppUserComponent;
import com.lanteria.login.dagger.components.UserComponent;
import com.lanteria.login.interfaces.apis.UserApiInterface;
import com.lanteria.login.models.persistent.UserLoginSession;
import com.lanteria.login.pubsub.EventBus;
import com.lanteria.login.services.ErrorReportingService;

import e.a.a_2;

/**
 * Each get() constructs a new AppUserService, so its lazily built components belong to that
 * instance and are not shared through this factory.
 */
public final class AppUserService_Factory implements b_2<AppUserService> {
  private final a_2<UserApiInterface> apiProvider;

  private final a_2<UserLoginSession> sessionProvider;

  private final a_2<ErrorReportingService> errorReportingProvider;

  private final a_2<EventBus> eventBusProvider;

  /**
   * Written out in full because the simple name a_2 already refers to the imported e.a type; the
   * two are different types.
   */
  private final a_2<com.bottlerocketstudios.vault.a_2> vaultProvider;

  private final a_2<UserComponent.Builder> userComponentBuilderProvider;

  private final a_2<AppUserComponent.Builder> appUserComponentBuilderProvider;

  private final a_2<f_2> gsonProvider;

  public AppUserService_Factory(a_2<UserApiInterface> apiProvider,
      a_2<UserLoginSession> sessionProvider, a_2<ErrorReportingService> errorReportingProvider,
      a_2<EventBus> eventBusProvider, a_2<com.bottlerocketstudios.vault.a_2> vaultProvider,
      a_2<UserComponent.Builder> userComponentBuilderProvider,
      a_2<AppUserComponent.Builder> appUserComponentBuilderProvider,
      a_2<f_2> gsonProvider) {
    this.apiProvider = apiProvider;
    this.sessionProvider = sessionProvider;
    this.errorReportingProvider = errorReportingProvider;
    this.eventBusProvider = eventBusProvider;
    this.vaultProvider = vaultProvider;
    this.userComponentBuilderProvider = userComponentBuilderProvider;
    this.appUserComponentBuilderProvider = appUserComponentBuilderProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public AppUserService get() {
    // Both builders are passed, the UserComponent builder before the AppUserComponent builder.
    // Their types differ, so swapping them fails to compile rather than misrouting silently.
    return newInstance(apiProvider.get(), sessionProvider.get(), errorReportingProvider.get(), eventBusProvider.get(), vaultProvider.get(), userComponentBuilderProvider.get(), appUserComponentBuilderProvider.get(), gsonProvider.get());
  }

  public static AppUserService_Factory create(a_2<UserApiInterface> apiProvider,
      a_2<UserLoginSession> sessionProvider, a_2<ErrorReportingService> errorReportingProvider,
      a_2<EventBus> eventBusProvider, a_2<com.bottlerocketstudios.vault.a_2> vaultProvider,
      a_2<UserComponent.Builder> userComponentBuilderProvider,
      a_2<AppUserComponent.Builder> appUserComponentBuilderProvider,
      a_2<f_2> gsonProvider) {
    return new AppUserService_Factory(apiProvider, sessionProvider, errorReportingProvider, eventBusProvider, vaultProvider, userComponentBuilderProvider, appUserComponentBuilderProvider, gsonProvider);
  }

  /**
   * userComponentBuilder goes to the base UserService; userComponentBuilder2 feeds
   * AppUserService's own user and group components.
   */
  public static AppUserService newInstance(UserApiInterface api, UserLoginSession session,
      ErrorReportingService errorReportingService, EventBus eventBus,
      com.bottlerocketstudios.vault.a_2 vault,
      UserComponent.Builder userComponentBuilder,
      AppUserComponent.Builder userComponentBuilder2, f_2 gson) {
    return new AppUserService(api, session, errorReportingService, eventBus, vault, userComponentBuilder, userComponentBuilder2, gson);
  }
}
