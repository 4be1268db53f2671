/*
 * Builds ActionListViewModel instances for Dagger from six providers held in fields. get() takes
 * one value from each provider, in constructor order, and hands them to newActionListViewModel,
 * which only calls the constructor. create() is a static shortcut for the constructor. Every get()
 * builds a new view model, and whether its services are shared elsewhere depends on the providers
 * passed in.
 */
package com.lanteria.excelsior.viewmodels;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import com.lanteria.excelsior.services.AccountsService;
import com.lanteria.excelsior.services.ActionListService;
import com.lanteria.login.models.network.GroupSettings;
import com.lanteria.login.services.ErrorReportingService;

import javax.inject.Provider;

public final class ActionListViewModel_Factory implements Factory<ActionListViewModel> {
    /**
     * Supplies the Application. Unlike the other fields, its name lacks the Provider suffix.
     */
    private final Provider<Application> application;

    private final Provider<ActionListService> actionListServiceProvider;

    private final Provider<ErrorReportingService> errorReportingServiceProvider;

    private final Provider<GroupSettings> groupSettingsProvider;

    private final Provider<SharedPreferences> preferencesProvider;
    private final Provider<AccountsService> accountsServiceProvider;

    /**
     * Only stores the providers; nothing is resolved until get().
     */
    public ActionListViewModel_Factory(Provider<Application> application,
                                       Provider<ActionListService> actionListServiceProvider,
                                       Provider<ErrorReportingService> errorReportingServiceProvider,
                                       Provider<GroupSettings> groupSettingsProvider,
                                       Provider<SharedPreferences> preferencesProvider,
                                       Provider<AccountsService> accountsServiceProvider) {
        this.application = application;
        this.actionListServiceProvider = actionListServiceProvider;
        this.errorReportingServiceProvider = errorReportingServiceProvider;
        this.groupSettingsProvider = groupSettingsProvider;
        this.preferencesProvider = preferencesProvider;
        this.accountsServiceProvider = accountsServiceProvider;
    }

    @Override
    public ActionListViewModel get() {
        // Java evaluates arguments left to right, so the providers are asked in field order, and
        // one that throws stops the build before the constructor runs.
        return newActionListViewModel(application.get(),
                actionListServiceProvider.get(),
                errorReportingServiceProvider.get(),
                groupSettingsProvider.get(),
                preferencesProvider.get(),
                accountsServiceProvider.get());
    }

    /**
     * Returns a new factory on each call; there is no shared instance, because each factory
     * carries its own providers.
     */
    public static ActionListViewModel_Factory create(Provider<Application> application,
                                                     Provider<ActionListService> actionListServiceProvider,
                                                     Provider<ErrorReportingService> errorReportingServiceProvider,
                                                     Provider<GroupSettings> groupSettingsProvider,
                                                     Provider<SharedPreferences> preferencesProvider,
                                                     Provider<AccountsService> accountsServiceProvider) {
        return new ActionListViewModel_Factory(application,
                actionListServiceProvider,
                errorReportingServiceProvider,
                groupSettingsProvider,
                preferencesProvider,
                accountsServiceProvider);
    }

    /**
     * Lets callers that already hold the six values build the view model without providers; the
     * argument order matches the constructor's.
     */
    public static ActionListViewModel newActionListViewModel(Application application,
                                                             ActionListService actionListService,
                                                             ErrorReportingService errorReportingService,
                                                             GroupSettings groupSettings,
                                                             SharedPreferences preferences,
                                                             AccountsService accountsService) {
        return new ActionListViewModel(application,
                actionListService,
                errorReportingService,
                groupSettings,
                preferences,
                accountsService);
    }
}
