package com.lanteria.excelsior.services;

import c.b.b_2;

import com.lanteria.excelsior.interfaces.apis.ActionListApiInterface;
import com.lanteria.login.models.persistent.UserLoginSession;

import e.a.a_2;

/**
 * get() calls get() on both held fields every time and constructs a new ActionListService, so this
 * class keeps no instance between calls.
 */
public final class ActionListService_Factory implements b_2<ActionListService> {
  private final a_2<ActionListApiInterface> apiProvider;

  private final a_2<UserLoginSession> sessionProvider;

  public ActionListService_Factory(a_2<ActionListApiInterface> apiProvider,
      a_2<UserLoginSession> sessionProvider) {
    this.apiProvider = apiProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public ActionListService get() {
    return newInstance(apiProvider.get(), sessionProvider.get());
  }

  public static ActionListService_Factory create(a_2<ActionListApiInterface> apiProvider,
      a_2<UserLoginSession> sessionProvider) {
    return new ActionListService_Factory(apiProvider, sessionProvider);
  }

  /**
   * Builds the service from ready values without a factory instance; arguments pass straight to
   * the ActionListService constructor in the same order.
   */
  public static ActionListService newInstance(ActionListApiInterface api, UserLoginSession session) {
    return new ActionListService(api, session);
  }
}
