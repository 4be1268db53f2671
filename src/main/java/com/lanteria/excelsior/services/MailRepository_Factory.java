/*
 * Builds MailRepository for Dagger from the mail API, the login session and four data source
 * factories: email campaigns, template lists, scheduled emails and previous emails. The six
 * providers are stored at construction and read only in get(), which passes their values in
 * parameter order through newInstance to the MailRepository constructor, so each call gives a new
 * repository.
 */
package com.lanteria.excelsior.services;

import dagger.internal.Factory;

import com.lanteria.excelsior.datasource.EmailCampaignsDataSourceFactory;
import com.lanteria.excelsior.datasource.PreviousEmailsDataSourceFactory;
import com.lanteria.excelsior.datasource.ScheduledEmailsDataSourceFactory;
import com.lanteria.excelsior.datasource.TemplateListDataSourceFactory;
import com.lanteria.excelsior.interfaces.apis.MailApiInterface;
import com.lanteria.login.models.persistent.UserLoginSession;

import javax.inject.Provider;

public final class MailRepository_Factory implements Factory<MailRepository> {
  private final Provider<MailApiInterface> apiProvider;

  private final Provider<UserLoginSession> sessionProvider;

  /**
   * The four data source factory providers follow the order of the MailRepository constructor
   * parameters; keep them aligned if a factory is added or removed, since get(), create and
   * newInstance all rely on that order.
   */
  private final Provider<EmailCampaignsDataSourceFactory> emailCampaignsDataSourceFactoryProvider;

  private final Provider<TemplateListDataSourceFactory> templateListDataSourceFactoryProvider;

  private final Provider<ScheduledEmailsDataSourceFactory> scheduledEmailsDataSourceFactoryProvider;

  private final Provider<PreviousEmailsDataSourceFactory> previousEmailsDataSourceFactoryProvider;

  public MailRepository_Factory(Provider<MailApiInterface> apiProvider,
      Provider<UserLoginSession> sessionProvider,
      Provider<EmailCampaignsDataSourceFactory> emailCampaignsDataSourceFactoryProvider,
      Provider<TemplateListDataSourceFactory> templateListDataSourceFactoryProvider,
      Provider<ScheduledEmailsDataSourceFactory> scheduledEmailsDataSourceFactoryProvider,
      Provider<PreviousEmailsDataSourceFactory> previousEmailsDataSourceFactoryProvider) {
    this.apiProvider = apiProvider;
    this.sessionProvider = sessionProvider;
    this.emailCampaignsDataSourceFactoryProvider = emailCampaignsDataSourceFactoryProvider;
    this.templateListDataSourceFactoryProvider = templateListDataSourceFactoryProvider;
    this.scheduledEmailsDataSourceFactoryProvider = scheduledEmailsDataSourceFactoryProvider;
    this.previousEmailsDataSourceFactoryProvider = previousEmailsDataSourceFactoryProvider;
  }

  @Override
  public MailRepository get() {
    // Arguments are evaluated left to right, so the API and session providers are read before any
    // data source factory; an exception from one provider stops the rest from being read, and no
    // repository is made.
    return newInstance(apiProvider.get(), sessionProvider.get(), emailCampaignsDataSourceFactoryProvider.get(), templateListDataSourceFactoryProvider.get(), scheduledEmailsDataSourceFactoryProvider.get(), previousEmailsDataSourceFactoryProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor; it adds no checks, so null providers are
   * accepted here and only fail later in get().
   */
  public static MailRepository_Factory create(Provider<MailApiInterface> apiProvider,
      Provider<UserLoginSession> sessionProvider,
      Provider<EmailCampaignsDataSourceFactory> emailCampaignsDataSourceFactoryProvider,
      Provider<TemplateListDataSourceFactory> templateListDataSourceFactoryProvider,
      Provider<ScheduledEmailsDataSourceFactory> scheduledEmailsDataSourceFactoryProvider,
      Provider<PreviousEmailsDataSourceFactory> previousEmailsDataSourceFactoryProvider) {
    return new MailRepository_Factory(apiProvider, sessionProvider, emailCampaignsDataSourceFactoryProvider, templateListDataSourceFactoryProvider, scheduledEmailsDataSourceFactoryProvider, previousEmailsDataSourceFactoryProvider);
  }

  /**
   * For callers that already hold all six dependencies; they reach the MailRepository constructor
   * unchanged.
   */
  public static MailRepository newInstance(MailApiInterface api, UserLoginSession session,
      EmailCampaignsDataSourceFactory emailCampaignsDataSourceFactory,
      TemplateListDataSourceFactory templateListDataSourceFactory,
      ScheduledEmailsDataSourceFactory scheduledEmailsDataSourceFactory,
      PreviousEmailsDataSourceFactory previousEmailsDataSourceFactory) {
    return new MailRepository(api, session, emailCampaignsDataSourceFactory, templateListDataSourceFactory, scheduledEmailsDataSourceFactory, previousEmailsDataSourceFactory);
  }
}
