/*
 * Supplies the PushNotificationsService by calling PushModule.createPushNotificationsService with
 * six resolved collaborators: the Application, EventBus, PushApiInterface, InstanceIDService,
 * ErrorReportingService and InfoHelper. The factory holds the module and one provider per
 * collaborator and no other state. Each get() resolves all six in order and passes them to the
 * static proxy, which invokes the module and rejects a null result with a NullPointerException.
 */
package com.lanteria.login.dagger.modules.app;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lanteria.login.interfaces.apis.PushApiInterface;
import com.lanteria.login.pubsub.EventBus;
import com.lanteria.login.services.ErrorReportingService;
import com.lanteria.login.services.InstanceIDService;
import com.lanteria.login.services.PushNotificationsService;
import com.lanteria.login.utils.InfoHelper;

import javax.inject.Provider;

public final class PushModule_ProvidePushNotificationServiceFactory
    implements Factory<PushNotificationsService> {
  private final PushModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<PushApiInterface> pushApiInterfaceProvider;

  private final Provider<InstanceIDService> instanceIDServiceProvider;

  private final Provider<ErrorReportingService> errorReportingServiceProvider;

  private final Provider<InfoHelper> infoHelperProvider;

  public PushModule_ProvidePushNotificationServiceFactory(
      PushModule module,
      Provider<Application> applicationProvider,
      Provider<EventBus> eventBusProvider,
      Provider<PushApiInterface> pushApiInterfaceProvider,
      Provider<InstanceIDService> instanceIDServiceProvider,
      Provider<ErrorReportingService> errorReportingServiceProvider,
      Provider<InfoHelper> infoHelperProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.eventBusProvider = eventBusProvider;
    this.pushApiInterfaceProvider = pushApiInterfaceProvider;
    this.instanceIDServiceProvider = instanceIDServiceProvider;
    this.errorReportingServiceProvider = errorReportingServiceProvider;
    this.infoHelperProvider = infoHelperProvider;
  }

  /**
   * createPushNotificationsService always constructs a new service, so every get() returns a
   * distinct PushNotificationsService with freshly resolved collaborators, and code expecting one
   * shared service relies on scoping outside this class. Collaborators are resolved left to right;
   * for example, a failure in the InstanceIDService provider happens after the Application,
   * EventBus and PushApiInterface have been obtained and before the other two.
   */
  @Override
  public PushNotificationsService get() {
    return proxyProvidePushNotificationService(
        module,
        applicationProvider.get(),
        eventBusProvider.get(),
        pushApiInterfaceProvider.get(),
        instanceIDServiceProvider.get(),
        errorReportingServiceProvider.get(),
        infoHelperProvider.get());
  }

  public static PushModule_ProvidePushNotificationServiceFactory create(
      PushModule module,
      Provider<Application> applicationProvider,
      Provider<EventBus> eventBusProvider,
      Provider<PushApiInterface> pushApiInterfaceProvider,
      Provider<InstanceIDService> instanceIDServiceProvider,
      Provider<ErrorReportingService> errorReportingServiceProvider,
      Provider<InfoHelper> infoHelperProvider) {
    return new PushModule_ProvidePushNotificationServiceFactory(
        module,
        applicationProvider,
        eventBusProvider,
        pushApiInterfaceProvider,
        instanceIDServiceProvider,
        errorReportingServiceProvider,
        infoHelperProvider);
  }

  /**
   * Static so a caller holding all six values can build the service directly; the arguments are
   * forwarded in the same order the PushNotificationsService constructor takes them.
   */
  public static PushNotificationsService proxyProvidePushNotificationService(
      PushModule instance,
      Application application,
      EventBus eventBus,
      PushApiInterface pushApiInterface,
      InstanceIDService instanceIDService,
      ErrorReportingService errorReportingService,
      InfoHelper infoHelper) {
    // Because PushModule returns new PushNotificationsService(...), this null check never fires;
    // it matters only if the module method is changed to return null.
    return Preconditions.checkNotNullFromProvides(
        instance.createPushNotificationsService(
            application,
            eventBus,
            pushApiInterface,
            instanceIDService,
            errorReportingService,
            infoHelper));
  }
}
