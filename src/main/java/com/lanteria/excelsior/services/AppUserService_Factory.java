/*
 * Gives Dagger a way to build AppUserService: eight providers are stored at construction and only
 * read when get() runs, which passes their values in parameter order to newInstance and on to the
 * AppUserService constructor. Both the base UserComponent builder and the AppUserComponent builder
 * are injected, because the service passes the first to its parent and keeps the second for its
 * own lazily built component. Every get() call makes a new service.
 */
package com.lanteria.excelsior.services;

import dagger.internal.Factory;

import com.google.gson.Gson;
import com.lanteria.excelsior.dagger.components.subcomponents.AppUserComponent;
import com.lanteria.login.dagger.components.UserComponent;
import com.lanteria.login.interfaces.apis.UserApiInterface;
import com.lanteria.login.models.persistent.UserLoginSession;
import com.lanteria.login.pubsub.EventBus;
import com.lanteria.login.services.ErrorReportingService;

import javax.inject.Provider;

public final class AppUserService_Factory implements Factory<AppUserService> {
  private final Provider<UserApiInterface> apiProvider;

  private final Provider<UserLoginSession> sessionProvider;

  private final Provider<ErrorReportingService> errorReportingProvider;

  private final Provider<EventBus> eventBusProvider;

  /**
   * Written out in full because the vault type is not imported here; Provider and the vault
   * are different types.
   */
  private final Provider<com.bottlerocketstudios.vault.SharedPreferenceVault> vaultProvider;

  /**
   * Builder that AppUserService hands to its parent class.
   */
  private final Provider<UserComponent.Builder> userComponentBuilderProvider;

  /**
   * Builder that AppUserService keeps as userComponentBuilder2 for its own component.
   */
  private final Provider<AppUserComponent.Builder> appUserComponentBuilderProvider;

  private final Provider<Gson> gsonProvider;

  public AppUserService_Factory(Provider<UserApiInterface> apiProvider,
      Provider<UserLoginSession> sessionProvider, Provider<ErrorReportingService> errorReportingProvider,
      Provider<EventBus> eventBusProvider, Provider<com.bottlerocketstudios.vault.SharedPreferenceVault> vaultProvider,
      Provider<UserComponent.Builder> userComponentBuilderProvider,
      Provider<AppUserComponent.Builder> appUserComponentBuilderProvider,
      Provider<Gson> gsonProvider) {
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
    // Java evaluates the arguments left to right, so the providers are asked in field order, api
    // first and gson last; if one throws, the later ones are not called and no service is made.
    return newInstance(apiProvider.get(), sessionProvider.get(), errorReportingProvider.get(), eventBusProvider.get(), vaultProvider.get(), userComponentBuilderProvider.get(), appUserComponentBuilderProvider.get(), gsonProvider.get());
  }

  /**
   * Same as calling the constructor; a static entry point that adds no checks.
   */
  public static AppUserService_Factory create(Provider<UserApiInterface> apiProvider,
      Provider<UserLoginSession> sessionProvider, Provider<ErrorReportingService> errorReportingProvider,
      Provider<EventBus> eventBusProvider, Provider<com.bottlerocketstudios.vault.SharedPreferenceVault> vaultProvider,
      Provider<UserComponent.Builder> userComponentBuilderProvider,
      Provider<AppUserComponent.Builder> appUserComponentBuilderProvider,
      Provider<Gson> gsonProvider) {
    return new AppUserService_Factory(apiProvider, sessionProvider, errorReportingProvider, eventBusProvider, vaultProvider, userComponentBuilderProvider, appUserComponentBuilderProvider, gsonProvider);
  }

  /**
   * For callers that already hold all eight dependencies; it forwards them unchanged to the
   * AppUserService constructor.
   */
  public static AppUserService newInstance(UserApiInterface api, UserLoginSession session,
      ErrorReportingService errorReportingService, EventBus eventBus,
      com.bottlerocketstudios.vault.SharedPreferenceVault vault,
      UserComponent.Builder userComponentBuilder,
      AppUserComponent.Builder userComponentBuilder2, Gson gson) {
    return new AppUserService(api, session, errorReportingService, eventBus, vault, userComponentBuilder, userComponentBuilder2, gson);
  }
}
