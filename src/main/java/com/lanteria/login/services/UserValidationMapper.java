/*
 * Wraps UserService.validateUser as an RxJava map step: a user with no groups ends the stream with
 * an error, and any other user passes through unchanged.
 */
package com.lanteria.login.services;

import com.lanteria.login.models.network.User;

import io.reactivex.functions.Function;

public final class UserValidationMapper implements Function<User, User> {
  public final UserService userService;

  public UserValidationMapper(UserService userService) {
    this.userService = userService;
  }

  @Override
  public final User apply(User user) {
    this.userService.validateUser(user);
    return user;
  }
}
