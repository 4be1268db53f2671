/*
 * Supplies ActionListService objects through Dagger's Factory interface; get() asks the API and
 * session providers for a value on each call and hands both to newInstance, so each call
 * constructs a fresh service.
 */
package com.lanteria.excelsior.services;

import dagger.internal.Factory;

import com.lanteria.excelsior.interfaces.apis.ActionListApiInterface;
import com.lanteria.login.models.persistent.UserLoginSession;

import javax.inject.Provider;

public final class ActionListService_Factory implements Factory<ActionListService> {
  private final Provider<ActionListApiInterface> apiProvider;

  private final Provider<UserLoginSession> sessionProvider;

  public ActionListService_Factory(Provider<ActionListApiInterface> apiProvider,
      Provider<UserLoginSession> sessionProvider) {
    this.apiProvider = apiProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public ActionListService get() {
    return newInstance(apiProvider.get(), sessionProvider.get());
  }

  public static ActionListService_Factory create(Provider<ActionListApiInterface> apiProvider,
      Provider<UserLoginSession> sessionProvider) {
    return new ActionListService_Factory(apiProvider, sessionProvider);
  }

  /**
   * Static path that skips the providers, for callers that already hold the API and session; it
   * forwards them unchanged and adds no checks of its own.
   */
  public static ActionListService newInstance(ActionListApiInterface api, UserLoginSession session) {
    return new ActionListService(api, session);
  }
}
