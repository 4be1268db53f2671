/*
 * Supplies ComposeEmailViewModel to Dagger: get() reads an ErrorReportingService and a
 * MailRepository from its two providers and passes them to newComposeEmailViewModel in that order.
 */
package com.lanteria.excelsior.viewmodels;

import dagger.internal.Factory;

import com.lanteria.excelsior.services.MailRepository;
import com.lanteria.login.services.ErrorReportingService;

import javax.inject.Provider;

public final class ComposeEmailViewModel_Factory implements Factory<ComposeEmailViewModel> {

    private final Provider<ErrorReportingService> errorReportingServiceProvider;

    private final Provider<MailRepository> repositoryProvider;

    public ComposeEmailViewModel_Factory(Provider<ErrorReportingService> errorReportingServiceProvider,
                                         Provider<MailRepository> repositoryProvider) {
        this.errorReportingServiceProvider = errorReportingServiceProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public ComposeEmailViewModel get() {
        // Here the error service comes before the repository, the reverse of the campaign details
        // factory, to match this constructor.
        return newComposeEmailViewModel(errorReportingServiceProvider.get(), repositoryProvider.get());
    }

    public static ComposeEmailViewModel_Factory create(Provider<ErrorReportingService> errorReportingServiceProvider,
                                                       Provider<MailRepository> repositoryProvider) {
        return new ComposeEmailViewModel_Factory(errorReportingServiceProvider, repositoryProvider);
    }

    /**
     * Each call creates a new view model from values the caller already holds.
     */
    public static ComposeEmailViewModel newComposeEmailViewModel(ErrorReportingService errorReportingService,
                                                                 MailRepository mailRepository) {
        return new ComposeEmailViewModel(errorReportingService, mailRepository);
    }
}
