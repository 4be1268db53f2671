/*
 * Dagger factory for LoginApiService that holds final providers for the login API, the token API,
 * the instance ID service and the push service, and builds a new LoginApiService from fresh
 * provider values on each get().
 */
package com.lanteria.login.services;

import com.lanteria.login.interfaces.apis.LoginApiInterface;
import com.lanteria.login.interfaces.apis.TokenApiInterface;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LoginApiService_Factory implements Factory<LoginApiService> {
    private final Provider<LoginApiInterface> loginApiProvider;

    private final Provider<TokenApiInterface> tokenApiProvider;

    private final Provider<InstanceIDService> instanceIdServiceProvider;

    private final Provider<PushNotificationsService> pushNotificationsServiceProvider;

    public LoginApiService_Factory(
            Provider<LoginApiInterface> loginApiProvider,
            Provider<TokenApiInterface> tokenApiProvider,
            Provider<InstanceIDService> instanceIdServiceProvider,
            Provider<PushNotificationsService> pushNotificationsServiceProvider) {
        this.loginApiProvider = loginApiProvider;
        this.tokenApiProvider = tokenApiProvider;
        this.instanceIdServiceProvider = instanceIdServiceProvider;
        this.pushNotificationsServiceProvider = pushNotificationsServiceProvider;
    }

    /**
     * Static creation hook; it only wraps the providers in a new factory.
     */
    public static LoginApiService_Factory create(
            Provider<LoginApiInterface> loginApiProvider,
            Provider<TokenApiInterface> tokenApiProvider,
            Provider<InstanceIDService> instanceIdServiceProvider,
            Provider<PushNotificationsService> pushNotificationsServiceProvider) {
        return new LoginApiService_Factory(loginApiProvider, tokenApiProvider,
                instanceIdServiceProvider, pushNotificationsServiceProvider);
    }

    /**
     * Login API comes before token API, the same order the LoginApiService constructor expects;
     * the four parameters all have different types, so a swap would not compile.
     */
    public static LoginApiService newInstance(
            LoginApiInterface loginApi,
            TokenApiInterface tokenApi,
            InstanceIDService instanceIdService,
            PushNotificationsService pushNotificationsService) {
        return new LoginApiService(loginApi, tokenApi, instanceIdService, pushNotificationsService);
    }

    @Override
    public LoginApiService get() {
        // If the push service provider builds a new PushNotificationsService, that constructor
        // initializes Firebase and subscribes to bus events, unless push is disabled.
        return newInstance(loginApiProvider.get(), tokenApiProvider.get(),
                instanceIdServiceProvider.get(), pushNotificationsServiceProvider.get());
    }
}
