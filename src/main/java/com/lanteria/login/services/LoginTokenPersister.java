/*
 * Acts as an RxJava map step that hands each token response to LoginService.storeTokenSafely and
 * then returns the same object unchanged, so the token is stored as a side effect inside the
 * stream.
 */
package com.lanteria.login.services;

import com.lanteria.login.models.network.CreateTokenResponse;

import io.reactivex.functions.Function;

public final class LoginTokenPersister implements Function<CreateTokenResponse, CreateTokenResponse> {
  public final LoginService loginService;

  public LoginTokenPersister(LoginService loginService) {
    this.loginService = loginService;
  }

  @Override
  public final CreateTokenResponse apply(CreateTokenResponse createTokenResponse) {
    this.loginService.storeTokenSafely(createTokenResponse);
    return createTokenResponse;
  }
}
