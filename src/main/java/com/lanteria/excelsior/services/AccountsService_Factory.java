package com.lanteria.excelsior.services;

import c.b.b_2;

import com.lanteria.excelsior.interfaces.apis.AccountsApiInterface;
import com.lanteria.login.models.persistent.UserLoginSession;

import e.a.a_2;

/**
 * get() calls get() on both held fields every time and constructs a new AccountsService, so
 * nothing is cached in this class.
 */
public final class AccountsService_Factory implements b_2<AccountsService> {
  private final a_2<AccountsApiInterface> apiProvider;

  private final a_2<UserLoginSession> sessionProvider;

  public AccountsService_Factory(a_2<AccountsApiInterface> apiProvider,
      a_2<UserLoginSession> sessionProvider) {
    this.apiProvider = apiProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public AccountsService get() {
    return newInstance(apiProvider.get(), sessionProvider.get());
  }

  public static AccountsService_Factory create(a_2<AccountsApiInterface> apiProvider,
      a_2<UserLoginSession> sessionProvider) {
    return new AccountsService_Factory(apiProvider, sessionProvider);
  }

  /**
   * Builds the service from ready values without a factory instance; arguments pass straight to
   * the AccountsService constructor in the same order.
   */
  public static AccountsService newInstance(AccountsApiInterface api, UserLoginSession session) {
    return new AccountsService(api, session);
  }
}
