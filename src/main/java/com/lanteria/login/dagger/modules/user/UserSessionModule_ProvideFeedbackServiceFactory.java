package com.lanteria.login.dagger.modules.user;

import c.b.b_2;
import c.b.d_2;

import com.lanteria.login.interfaces.apis.FeedbackApiInterface;
import com.lanteria.login.models.persistent.UserLoginSession;
import com.lanteria.login.services.ErrorReportingService;
import com.lanteria.login.services.FeedbackService;
import com.lanteria.login.utils.InfoHelper;

import e.a.a_2;

public final class UserSessionModule_ProvideFeedbackServiceFactory
    implements b_2<FeedbackService> {
  private UserSessionModule module;

  private a_2<FeedbackApiInterface> feedbackApiInterfaceProvider;

  private a_2<UserLoginSession> userLoginSessionProvider;

  private a_2<ErrorReportingService> errorReportingServiceProvider;

  private a_2<InfoHelper> infoHelperProvider;

  /**
   * Arguments pass through in this method's order; the module reorders them for the
   * FeedbackService constructor.
   */
  public static FeedbackService proxyProvideFeedbackService(
      UserSessionModule instance,
      FeedbackApiInterface feedbackApi,
      UserLoginSession userSession,
      ErrorReportingService errorReportingService,
      InfoHelper infoHelper) {
    return d_2.d(instance.provideFeedbackService(
        feedbackApi, userSession, errorReportingService, infoHelper));
  }

  @Override
  public FeedbackService get() {
    // All four providers are read in the order shown on every call, then the module is called
    // again; nothing is cached here.
    return proxyProvideFeedbackService(
        module,
        feedbackApiInterfaceProvider.get(),
        userLoginSessionProvider.get(),
        errorReportingServiceProvider.get(),
        infoHelperProvider.get());
  }
}
