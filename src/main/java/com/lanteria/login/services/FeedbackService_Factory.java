/*
 * Dagger factory for FeedbackService that keeps one provider per constructor argument; on each
 * get() it pulls a value from every provider and passes them to newInstance, which calls the
 * constructor.
 */
package com.lanteria.login.services;

import com.lanteria.login.interfaces.apis.FeedbackApiInterface;
import com.lanteria.login.models.persistent.UserLoginSession;
import com.lanteria.login.utils.InfoHelper;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FeedbackService_Factory implements Factory<FeedbackService> {
    private Provider<FeedbackApiInterface> feedbackApiProvider;

    private Provider<UserLoginSession> sessionProvider;

    private Provider<InfoHelper> infoHelperProvider;

    private Provider<ErrorReportingService> errorReportingProvider;

    public FeedbackService_Factory(
            Provider<FeedbackApiInterface> feedbackApiProvider,
            Provider<UserLoginSession> sessionProvider,
            Provider<InfoHelper> infoHelperProvider,
            Provider<ErrorReportingService> errorReportingProvider) {
        this.feedbackApiProvider = feedbackApiProvider;
        this.sessionProvider = sessionProvider;
        this.infoHelperProvider = infoHelperProvider;
        this.errorReportingProvider = errorReportingProvider;
    }

    /**
     * Static hook used by the component to wire providers; it does nothing beyond calling the
     * constructor.
     */
    public static FeedbackService_Factory create(
            Provider<FeedbackApiInterface> feedbackApiProvider,
            Provider<UserLoginSession> sessionProvider,
            Provider<InfoHelper> infoHelperProvider,
            Provider<ErrorReportingService> errorReportingProvider) {
        return new FeedbackService_Factory(
                feedbackApiProvider, sessionProvider, infoHelperProvider, errorReportingProvider);
    }

    /**
     * The argument order must match the FeedbackService constructor: API, session, info helper,
     * error reporter.
     */
    public static FeedbackService newInstance(
            FeedbackApiInterface feedbackApi,
            UserLoginSession session,
            InfoHelper infoHelper,
            ErrorReportingService errorReportingService) {
        return new FeedbackService(feedbackApi, session, infoHelper, errorReportingService);
    }

    @Override
    public FeedbackService get() {
        // Each call asks every provider again, so whether the dependencies are shared or new
        // depends on each provider's scope, and a new FeedbackService is built every time.
        return newInstance(
                feedbackApiProvider.get(),
                sessionProvider.get(),
                infoHelperProvider.get(),
                errorReportingProvider.get());
    }
}
