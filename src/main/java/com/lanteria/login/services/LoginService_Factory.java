/*
 * Dagger factory for LoginService with one final provider per constructor argument; get() pulls a
 * value from each provider and hands all eleven to newInstance, which calls the constructor.
 * Whether each dependency is shared is decided by its provider, not here.
 */
package com.lanteria.login.services;

import android.app.NotificationManager;
import android.content.SharedPreferences;

import com.lanteria.login.models.mdm.MdmRestrictions;
import com.lanteria.login.models.persistent.UserLoginSession;
import com.lanteria.login.net.CookiesHelper;
import com.lanteria.login.pubsub.EventBus;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LoginService_Factory implements Factory<LoginService> {
    /**
     * Source of the bus on which LoginService posts logged-in and logged-off events.
     */
    private final Provider<EventBus> eventBusProvider;

    private final Provider<ErrorReportingService> errorReportingProvider;

    /**
     * CookiesHelper is used for cookie checks, token migration, and clearing cookies and the user
     * token on logout.
     */
    private final Provider<CookiesHelper> cookiesHelperProvider;

    private final Provider<MdmRestrictions> mdmRestrictionsProvider;

    /**
     * Supplies the vault store that LoginService writes UserToken into and clears on logout.
     */
    private final Provider<com.bottlerocketstudios.vault.SharedPreferenceVault> userTokenStoreProvider;

    private final Provider<UserLoginSession> userSessionProvider;

    /**
     * UserService is consulted by LoginService to decide whether a user already exists.
     */
    private final Provider<UserService> userServiceProvider;

    /**
     * The notification manager lets logout cancel every posted notification.
     */
    private final Provider<NotificationManager> notificationManagerProvider;

    /**
     * Has the same type as the session preferences provider below, so only position tells them
     * apart; LoginService writes the AuthTokenIsValid flag here.
     */
    private final Provider<SharedPreferences> authPreferencesProvider;

    /**
     * Logout clears this store completely, so passing the auth preferences here would also wipe
     * the valid flag and anything else kept there.
     */
    private final Provider<SharedPreferences> sessionPreferencesProvider;

    /**
     * LoginApiService carries the token, push and instance ID calls that LoginService makes.
     */
    private final Provider<LoginApiService> loginApiServiceProvider;

    public LoginService_Factory(
            Provider<EventBus> eventBusProvider,
            Provider<ErrorReportingService> errorReportingProvider,
            Provider<CookiesHelper> cookiesHelperProvider,
            Provider<MdmRestrictions> mdmRestrictionsProvider,
            Provider<com.bottlerocketstudios.vault.SharedPreferenceVault> userTokenStoreProvider,
            Provider<UserLoginSession> userSessionProvider,
            Provider<UserService> userServiceProvider,
            Provider<NotificationManager> notificationManagerProvider,
            Provider<SharedPreferences> authPreferencesProvider,
            Provider<SharedPreferences> sessionPreferencesProvider,
            Provider<LoginApiService> loginApiServiceProvider) {
        this.eventBusProvider = eventBusProvider;
        this.errorReportingProvider = errorReportingProvider;
        this.cookiesHelperProvider = cookiesHelperProvider;
        this.mdmRestrictionsProvider = mdmRestrictionsProvider;
        this.userTokenStoreProvider = userTokenStoreProvider;
        this.userSessionProvider = userSessionProvider;
        this.userServiceProvider = userServiceProvider;
        this.notificationManagerProvider = notificationManagerProvider;
        this.authPreferencesProvider = authPreferencesProvider;
        this.sessionPreferencesProvider = sessionPreferencesProvider;
        this.loginApiServiceProvider = loginApiServiceProvider;
    }

    /**
     * Static hook used by the component; it only wraps the eleven providers in a new factory, in
     * constructor order.
     */
    public static LoginService_Factory create(
            Provider<EventBus> eventBusProvider,
            Provider<ErrorReportingService> errorReportingProvider,
            Provider<CookiesHelper> cookiesHelperProvider,
            Provider<MdmRestrictions> mdmRestrictionsProvider,
            Provider<com.bottlerocketstudios.vault.SharedPreferenceVault> userTokenStoreProvider,
            Provider<UserLoginSession> userSessionProvider,
            Provider<UserService> userServiceProvider,
            Provider<NotificationManager> notificationManagerProvider,
            Provider<SharedPreferences> authPreferencesProvider,
            Provider<SharedPreferences> sessionPreferencesProvider,
            Provider<LoginApiService> loginApiServiceProvider) {
        return new LoginService_Factory(
                eventBusProvider,
                errorReportingProvider,
                cookiesHelperProvider,
                mdmRestrictionsProvider,
                userTokenStoreProvider,
                userSessionProvider,
                userServiceProvider,
                notificationManagerProvider,
                authPreferencesProvider,
                sessionPreferencesProvider,
                loginApiServiceProvider
        );
    }

    /**
     * Parameters are positional and several share types, so authPreferences and sessionPreferences
     * must stay in this order to reach the matching LoginService fields.
     */
    public static LoginService newInstance(
            EventBus eventBus,
            ErrorReportingService errorReporting,
            CookiesHelper cookiesHelper,
            MdmRestrictions mdmRestrictions,
            com.bottlerocketstudios.vault.SharedPreferenceVault userTokenStore,
            UserLoginSession userSession,
            UserService userService,
            NotificationManager notificationManager,
            SharedPreferences authPreferences,
            SharedPreferences sessionPreferences,
            LoginApiService loginApiService) {
        return new LoginService(
                eventBus,
                errorReporting,
                cookiesHelper,
                mdmRestrictions,
                userTokenStore,
                userSession,
                userService,
                notificationManager,
                authPreferences,
                sessionPreferences,
                loginApiService
        );
    }

    @Override
    public LoginService get() {
        // Each call builds a new LoginService, which logs an init message in its constructor. The
        // order of the provider calls here mirrors the constructor and decides which
        // SharedPreferences becomes which.
        return newInstance(
                eventBusProvider.get(),
                errorReportingProvider.get(),
                cookiesHelperProvider.get(),
                mdmRestrictionsProvider.get(),
                userTokenStoreProvider.get(),
                userSessionProvider.get(),
                userServiceProvider.get(),
                notificationManagerProvider.get(),
                authPreferencesProvider.get(),
                sessionPreferencesProvider.get(),
                loginApiServiceProvider.get()
        );
    }
}
