/*
 * Dagger factory for UserService that holds one Provider for each of the seven constructor
 * dependencies. No provider is asked for a value when the factory is made; values are pulled only
 * when get runs. newInstance offers a second path that takes values already resolved and skips the
 * providers.
 */
package com.lanteria.login.services;

import dagger.internal.Factory;

import com.google.gson.Gson;
import com.lanteria.login.dagger.components.UserComponent;
import com.lanteria.login.interfaces.apis.UserApiInterface;
import com.lanteria.login.models.persistent.UserLoginSession;
import com.lanteria.login.pubsub.EventBus;

import javax.inject.Provider;

public final class UserService_Factory implements Factory<UserService> {
  /**
   * The providers are kept as given, never replaced, and read only inside get.
   */
  private final Provider<UserApiInterface> userApiProvider;

  private final Provider<UserLoginSession> sessionProvider;

  private final Provider<ErrorReportingService> errorReportingProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<com.bottlerocketstudios.vault.SharedPreferenceVault> cacheProvider;

  private final Provider<UserComponent.Builder> userComponentBuilderProvider;

  private final Provider<Gson> gsonProvider;

  public UserService_Factory(
      Provider<UserApiInterface> userApiProvider,
      Provider<UserLoginSession> sessionProvider,
      Provider<ErrorReportingService> errorReportingProvider,
      Provider<EventBus> eventBusProvider,
      Provider<com.bottlerocketstudios.vault.SharedPreferenceVault> cacheProvider,
      Provider<UserComponent.Builder> userComponentBuilderProvider,
      Provider<Gson> gsonProvider) {
    this.userApiProvider = userApiProvider;
    this.sessionProvider = sessionProvider;
    this.errorReportingProvider = errorReportingProvider;
    this.eventBusProvider = eventBusProvider;
    this.cacheProvider = cacheProvider;
    this.userComponentBuilderProvider = userComponentBuilderProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public UserService get() {
    // Each call asks every provider once and constructs a new UserService. The values are passed
    // in the constructor's parameter order, so any reuse of one instance must come from the
    // providers or the caller, not from here.
    return new UserService(
        userApiProvider.get(),
        sessionProvider.get(),
        errorReportingProvider.get(),
        eventBusProvider.get(),
        cacheProvider.get(),
        userComponentBuilderProvider.get(),
        gsonProvider.get());
  }

  /**
   * Only wraps the given providers in a new factory; nothing is resolved or built until get is
   * called.
   */
  public static UserService_Factory create(
      Provider<UserApiInterface> userApiProvider,
      Provider<UserLoginSession> sessionProvider,
      Provider<ErrorReportingService> errorReportingProvider,
      Provider<EventBus> eventBusProvider,
      Provider<com.bottlerocketstudios.vault.SharedPreferenceVault> cacheProvider,
      Provider<UserComponent.Builder> userComponentBuilderProvider,
      Provider<Gson> gsonProvider) {
    return new UserService_Factory(
        userApiProvider,
        sessionProvider,
        errorReportingProvider,
        eventBusProvider,
        cacheProvider,
        userComponentBuilderProvider,
        gsonProvider);
  }

  /**
   * Builds a UserService straight from values the caller already holds, bypassing the providers,
   * with the same argument order that get uses.
   */
  public static UserService newInstance(
      UserApiInterface userApi,
      UserLoginSession session,
      ErrorReportingService errorReporting,
      EventBus eventBus,
      com.bottlerocketstudios.vault.SharedPreferenceVault cache,
      UserComponent.Builder userComponentBuilder,
      Gson gson) {
    return new UserService(
        userApi, session, errorReporting, eventBus, cache, userComponentBuilder, gson);
  }
}
