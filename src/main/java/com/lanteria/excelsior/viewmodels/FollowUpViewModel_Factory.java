/*
 * Supplies FollowUpViewModel to Dagger from three providers: an ActionCard.NewLead, an
 * ActionListService and an ErrorReportingService. get() reads them in that order and passes them
 * to newFollowUpViewModel, which only calls the constructor. create() wraps the same providers in
 * a new factory.
 */
package com.lanteria.excelsior.viewmodels;

import dagger.internal.Factory;

import com.lanteria.excelsior.models.actionlist.ActionCard;
import com.lanteria.excelsior.services.ActionListService;
import com.lanteria.login.services.ErrorReportingService;

import javax.inject.Provider;

public final class FollowUpViewModel_Factory implements Factory<FollowUpViewModel> {
    /**
     * Provides the NewLead card passed first to the view model; its value is read at get() time,
     * not when the factory is made.
     */
    private final Provider<ActionCard.NewLead> leadProvider;

    private final Provider<ActionListService> actionListServiceProvider;

    private final Provider<ErrorReportingService> errorReportingServiceProvider;

    public FollowUpViewModel_Factory(Provider<ActionCard.NewLead> leadProvider,
                                     Provider<ActionListService> actionListServiceProvider,
                                     Provider<ErrorReportingService> errorReportingServiceProvider) {
        this.leadProvider = leadProvider;
        this.actionListServiceProvider = actionListServiceProvider;
        this.errorReportingServiceProvider = errorReportingServiceProvider;
    }

    @Override
    public FollowUpViewModel get() {
        // Each call asks all three providers again and builds a new view model; if a provider
        // throws, no view model is built.
        return newFollowUpViewModel(leadProvider.get(),
                actionListServiceProvider.get(),
                errorReportingServiceProvider.get());
    }

    public static FollowUpViewModel_Factory create(Provider<ActionCard.NewLead> leadProvider,
                                                   Provider<ActionListService> actionListServiceProvider,
                                                   Provider<ErrorReportingService> errorReportingServiceProvider) {
        return new FollowUpViewModel_Factory(leadProvider,
                actionListServiceProvider,
                errorReportingServiceProvider);
    }

    /**
     * Builds the view model from values already at hand, without providers.
     */
    public static FollowUpViewModel newFollowUpViewModel(ActionCard.NewLead lead,
                                                         ActionListService actionListService,
                                                         ErrorReportingService errorReportingService) {
        return new FollowUpViewModel(lead, actionListService, errorReportingService);
    }
}
