/*
 * Supplies FeedbackViewModel to Dagger from three providers: a FeedbackService, an
 * ErrorReportingService and a UserService. get() reads them in that order and hands them to
 * newFeedbackViewModel, which calls the constructor with the same order. create() builds a factory
 * from the same providers.
 */
package com.lanteria.excelsior.viewmodels;

import dagger.internal.Factory;

import com.lanteria.excelsior.services.FeedbackService;
import com.lanteria.login.services.ErrorReportingService;
import com.lanteria.login.services.UserService;

import javax.inject.Provider;

public final class FeedbackViewModel_Factory implements Factory<FeedbackViewModel> {
    private final Provider<FeedbackService> feedbackServiceProvider;

    private final Provider<ErrorReportingService> errorReportingServiceProvider;

    private final Provider<UserService> userServiceProvider;

    /**
     * Only stores the providers, so no service is resolved while the factory is being built.
     */
    public FeedbackViewModel_Factory(Provider<FeedbackService> feedbackServiceProvider,
                                     Provider<ErrorReportingService> errorReportingServiceProvider,
                                     Provider<UserService> userServiceProvider) {
        this.feedbackServiceProvider = feedbackServiceProvider;
        this.errorReportingServiceProvider = errorReportingServiceProvider;
        this.userServiceProvider = userServiceProvider;
    }

    @Override
    public FeedbackViewModel get() {
        // A new view model is returned on every call, and each provider is asked again, left to
        // right.
        return newFeedbackViewModel(feedbackServiceProvider.get(), errorReportingServiceProvider.get(), userServiceProvider.get());
    }

    public static FeedbackViewModel_Factory create(Provider<FeedbackService> feedbackServiceProvider,
                                                   Provider<ErrorReportingService> errorReportingServiceProvider,
                                                   Provider<UserService> userServiceProvider) {
        return new FeedbackViewModel_Factory(feedbackServiceProvider, errorReportingServiceProvider, userServiceProvider);
    }

    /**
     * Argument order must match the constructor: feedback service, error service, user service.
     */
    public static FeedbackViewModel newFeedbackViewModel(FeedbackService feedbackService,
                                                         ErrorReportingService errorReportingService,
                                                         UserService userService) {
        return new FeedbackViewModel(feedbackService, errorReportingService, userService);
    }
}
