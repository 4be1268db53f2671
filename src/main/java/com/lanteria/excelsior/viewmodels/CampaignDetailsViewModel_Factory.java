/*
 * Supplies CampaignDetailsViewModel to Dagger: get() reads an EmailCampaign, a MailRepository and
 * an ErrorReportingService from its three providers and passes them, in that order, to
 * newCampaignDetailsViewModel, which only calls the constructor.
 */
package com.lanteria.excelsior.viewmodels;

import dagger.internal.Factory;

import com.lanteria.excelsior.models.mail.EmailCampaign;
import com.lanteria.excelsior.services.MailRepository;
import com.lanteria.login.services.ErrorReportingService;

import javax.inject.Provider;

public final class CampaignDetailsViewModel_Factory implements Factory<CampaignDetailsViewModel> {
    /**
     * Provides the campaign for the view model. It is read only inside get(), so whatever it
     * yields at build time is what is passed in.
     */
    private final Provider<EmailCampaign> campaignProvider;

    private final Provider<MailRepository> repositoryProvider;
    private final Provider<ErrorReportingService> errorReportingServiceProvider;

    public CampaignDetailsViewModel_Factory(Provider<EmailCampaign> campaignProvider,
                                            Provider<MailRepository> repositoryProvider,
                                            Provider<ErrorReportingService> errorReportingServiceProvider) {
        this.campaignProvider = campaignProvider;
        this.repositoryProvider = repositoryProvider;
        this.errorReportingServiceProvider = errorReportingServiceProvider;
    }

    @Override
    public CampaignDetailsViewModel get() {
        // The providers are asked left to right on every call; if one throws, the later ones are
        // skipped and no view model is built.
        return newCampaignDetailsViewModel(campaignProvider.get(),
                repositoryProvider.get(),
                errorReportingServiceProvider.get());
    }

    public static CampaignDetailsViewModel_Factory create(Provider<EmailCampaign> campaignProvider,
                                                          Provider<MailRepository> repositoryProvider,
                                                          Provider<ErrorReportingService> errorReportingServiceProvider) {
        return new CampaignDetailsViewModel_Factory(campaignProvider,
                repositoryProvider,
                errorReportingServiceProvider);
    }

    /**
     * Builds the view model straight from values already at hand, bypassing the providers.
     */
    public static CampaignDetailsViewModel newCampaignDetailsViewModel(EmailCampaign campaign,
                                                                       MailRepository repository,
                                                                       ErrorReportingService errorReportingService) {
        return new CampaignDetailsViewModel(campaign, repository, errorReportingService);
    }
}
