/*
 * Supplies the AuthInterceptor by calling NetModule.provideAuthInterceptor with the EventBus
 * resolved on every get(). The factory keeps no instances itself, and the static proxy can be
 * called directly with an EventBus already in hand.
 */
package com.lanteria.login.dagger.modules.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lanteria.login.net.interceptors.AuthInterceptor;
import com.lanteria.login.pubsub.EventBus;

import javax.inject.Provider;

public final class NetModule_ProvidesAuthInterceptorFactory implements Factory<AuthInterceptor> {
  private final NetModule module;

  private final Provider<EventBus> eventBusProvider;

  public NetModule_ProvidesAuthInterceptorFactory(
      NetModule module, Provider<EventBus> eventBusProvider) {
    this.module = module;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public AuthInterceptor get() {
    return proxyProvidesAuthInterceptor(module, eventBusProvider.get());
  }

  public static NetModule_ProvidesAuthInterceptorFactory create(
      NetModule module, Provider<EventBus> eventBusProvider) {
    return new NetModule_ProvidesAuthInterceptorFactory(module, eventBusProvider);
  }

  public static AuthInterceptor proxyProvidesAuthInterceptor(
      NetModule instance, EventBus eventBus) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so a
    // consumer of this binding never receives a null AuthInterceptor.
    return Preconditions.checkNotNullFromProvides(
        instance.provideAuthInterceptor(eventBus));
  }
}
