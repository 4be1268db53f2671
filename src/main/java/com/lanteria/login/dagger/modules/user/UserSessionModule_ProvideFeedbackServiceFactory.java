/*
 * Produces a FeedbackService for injection: get pulls the feedback API, login session, error
 * reporting service and InfoHelper from their providers and hands them to
 * UserSessionModule.provideFeedbackService, which builds a new service each time. The constructor
 * and create only keep the module and four providers, and the static proxy lets callers with ready
 * instances skip the providers. A null from the module fails with Dagger's null check rather than
 * being returned.
 */
package com.lanteria.login.dagger.modules.user;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lanteria.login.interfaces.apis.FeedbackApiInterface;
import com.lanteria.login.models.persistent.UserLoginSession;
import com.lanteria.login.services.ErrorReportingService;
import com.lanteria.login.services.FeedbackService;
import com.lanteria.login.utils.InfoHelper;

import javax.inject.Provider;

public final class UserSessionModule_ProvideFeedbackServiceFactory
    implements Factory<FeedbackService> {
  /**
   * Module whose provideFeedbackService does the building; this factory only gathers its
   * arguments.
   */
  private UserSessionModule module;

  private Provider<FeedbackApiInterface> feedbackApiInterfaceProvider;

  private Provider<UserLoginSession> userLoginSessionProvider;

  private Provider<ErrorReportingService> errorReportingServiceProvider;

  private Provider<InfoHelper> infoHelperProvider;

  public UserSessionModule_ProvideFeedbackServiceFactory(
      UserSessionModule module,
      Provider<FeedbackApiInterface> feedbackApiInterfaceProvider,
      Provider<UserLoginSession> userLoginSessionProvider,
      Provider<ErrorReportingService> errorReportingServiceProvider,
      Provider<InfoHelper> infoHelperProvider) {
    this.module = module;
    this.feedbackApiInterfaceProvider = feedbackApiInterfaceProvider;
    this.userLoginSessionProvider = userLoginSessionProvider;
    this.errorReportingServiceProvider = errorReportingServiceProvider;
    this.infoHelperProvider = infoHelperProvider;
  }

  public static UserSessionModule_ProvideFeedbackServiceFactory create(
      UserSessionModule module,
      Provider<FeedbackApiInterface> feedbackApiInterfaceProvider,
      Provider<UserLoginSession> userLoginSessionProvider,
      Provider<ErrorReportingService> errorReportingServiceProvider,
      Provider<InfoHelper> infoHelperProvider) {
    return new UserSessionModule_ProvideFeedbackServiceFactory(
        module,
        feedbackApiInterfaceProvider,
        userLoginSessionProvider,
        errorReportingServiceProvider,
        infoHelperProvider);
  }

  public static FeedbackService proxyProvideFeedbackService(
      UserSessionModule instance,
      FeedbackApiInterface feedbackApi,
      UserLoginSession userSession,
      ErrorReportingService errorReportingService,
      InfoHelper infoHelper) {
    // Arguments go in the module method's order, with errorReportingService before infoHelper; the
    // module swaps those two again for the FeedbackService constructor.
    return Preconditions.checkNotNullFromProvides(instance.provideFeedbackService(
        feedbackApi, userSession, errorReportingService, infoHelper));
  }

  @Override
  public FeedbackService get() {
    // Each provider is called on every get in this fixed order, so a provider that creates new
    // objects creates them once per call.
    return proxyProvideFeedbackService(
        module,
        feedbackApiInterfaceProvider.get(),
        userLoginSessionProvider.get(),
        errorReportingServiceProvider.get(),
        infoHelperProvider.get());
  }
}
