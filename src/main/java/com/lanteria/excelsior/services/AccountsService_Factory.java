/*
 * Builds AccountsService objects for Dagger: the API and session providers are held until get()
 * runs, then each is asked for its value and both go to the AccountsService constructor, so every
 * get() call returns a new service.
 */
package com.lanteria.excelsior.services;

import dagger.internal.Factory;

import com.lanteria.excelsior.interfaces.apis.AccountsApiInterface;
import com.lanteria.login.models.persistent.UserLoginSession;

import javax.inject.Provider;

public final class AccountsService_Factory implements Factory<AccountsService> {
  private final Provider<AccountsApiInterface> apiProvider;

  private final Provider<UserLoginSession> sessionProvider;

  public AccountsService_Factory(Provider<AccountsApiInterface> apiProvider,
      Provider<UserLoginSession> sessionProvider) {
    this.apiProvider = apiProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public AccountsService get() {
    // Providers are read here, not in the constructor, so a null provider fails with
    // NullPointerException only at this point.
    return newInstance(apiProvider.get(), sessionProvider.get());
  }

  public static AccountsService_Factory create(Provider<AccountsApiInterface> apiProvider,
      Provider<UserLoginSession> sessionProvider) {
    return new AccountsService_Factory(apiProvider, sessionProvider);
  }

  public static AccountsService newInstance(AccountsApiInterface api, UserLoginSession session) {
    return new AccountsService(api, session);
  }
}
