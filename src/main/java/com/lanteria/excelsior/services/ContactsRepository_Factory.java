/*
 * Builds ContactsRepository for Dagger from five providers: the contacts API, the login session, a
 * LocalIdentityRepository, and two data source factories, one for business contacts and one for
 * business emails. get() reads each provider once per call, in that order, and hands the values
 * through newInstance to the ContactsRepository constructor, so every call returns a new
 * repository.
 */
package com.lanteria.excelsior.services;

import dagger.internal.Factory;

import com.lanteria.excelsior.datasource.BusinessContactDataSourceFactory;
import com.lanteria.excelsior.datasource.BusinessEmailsDataSourceFactory;
import com.lanteria.excelsior.interfaces.apis.ContactsApiInterface;
import com.lanteria.login.models.persistent.UserLoginSession;

import javax.inject.Provider;

public final class ContactsRepository_Factory implements Factory<ContactsRepository> {
  private final Provider<ContactsApiInterface> apiProvider;

  private final Provider<UserLoginSession> sessionProvider;

  /**
   * Provider for another repository in this package; LocalIdentityRepository_Factory is one way it
   * can be built, from the Application.
   */
  private final Provider<LocalIdentityRepository> localIdentityRepositoryProvider;

  private final Provider<BusinessContactDataSourceFactory> businessContactDataSourceFactoryProvider;

  private final Provider<BusinessEmailsDataSourceFactory> businessEmailsDataSourceFactoryProvider;

  public ContactsRepository_Factory(Provider<ContactsApiInterface> apiProvider,
      Provider<UserLoginSession> sessionProvider,
      Provider<LocalIdentityRepository> localIdentityRepositoryProvider,
      Provider<BusinessContactDataSourceFactory> businessContactDataSourceFactoryProvider,
      Provider<BusinessEmailsDataSourceFactory> businessEmailsDataSourceFactoryProvider) {
    this.apiProvider = apiProvider;
    this.sessionProvider = sessionProvider;
    this.localIdentityRepositoryProvider = localIdentityRepositoryProvider;
    this.businessContactDataSourceFactoryProvider = businessContactDataSourceFactoryProvider;
    this.businessEmailsDataSourceFactoryProvider = businessEmailsDataSourceFactoryProvider;
  }

  @Override
  public ContactsRepository get() {
    // Nothing is read from the providers until here, so the constructor accepts providers whose
    // targets are not yet available; a failure in any provider surfaces from this call.
    return newInstance(apiProvider.get(), sessionProvider.get(), localIdentityRepositoryProvider.get(), businessContactDataSourceFactoryProvider.get(), businessEmailsDataSourceFactoryProvider.get());
  }

  public static ContactsRepository_Factory create(Provider<ContactsApiInterface> apiProvider,
      Provider<UserLoginSession> sessionProvider,
      Provider<LocalIdentityRepository> localIdentityRepositoryProvider,
      Provider<BusinessContactDataSourceFactory> businessContactDataSourceFactoryProvider,
      Provider<BusinessEmailsDataSourceFactory> businessEmailsDataSourceFactoryProvider) {
    return new ContactsRepository_Factory(apiProvider, sessionProvider, localIdentityRepositoryProvider, businessContactDataSourceFactoryProvider, businessEmailsDataSourceFactoryProvider);
  }

  /**
   * Static path that skips the providers; the five arguments go to the ContactsRepository
   * constructor unchanged and in the same order.
   */
  public static ContactsRepository newInstance(ContactsApiInterface api, UserLoginSession session,
      LocalIdentityRepository localIdentityRepository,
      BusinessContactDataSourceFactory businessContactDataSourceFactory,
      BusinessEmailsDataSourceFactory businessEmailsDataSourceFactory) {
    return new ContactsRepository(api, session, localIdentityRepository, businessContactDataSourceFactory, businessEmailsDataSourceFactory);
  }
}
