/*
 * Coordinates login and logout. It requests login tokens through LoginApiService, saves the token
 * in the vault store and marks it valid in the auth preferences. On logout it revokes the remote
 * token, clears the session, cookies, preferences and notifications, then posts
 * UserLoggedOffEvent. login and loginAsync both build a CreateTokenRequest that carries the
 * instance ID, but they store the result in different ways; storeAuthToken is the single write
 * path for the token. The cookie and MDM checks read CookiesHelper and the session directly.
 */
package com.lanteria.login.services;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lanteria.login.models.mdm.MdmRestrictions;
import com.lanteria.login.models.network.CreateTokenRequest;
import com.lanteria.login.models.network.CreateTokenResponse;
import com.lanteria.login.models.network.InvalidateTokenResponse;
import com.lanteria.login.models.persistent.UserLoginSession;
import com.lanteria.login.net.CookiesHelper;
import com.lanteria.login.pubsub.EventBus;
import com.lanteria.login.pubsub.events.UserLoggedInEvent;
import com.lanteria.login.pubsub.events.UserLoggedOffEvent;
import com.lanteria.login.ui.dialogs.LogoutDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observables.ConnectableObservable;
import lombok.SneakyThrows;

public class LoginService {
    /**
     * The anonymous subclass's enclosing class is LoginService, so TAG is "LoginService".
     */
    private static final String TAG = new Object(){}.getClass().getEnclosingClass().getSimpleName();
    private final ErrorReportingService errorReporting;
    private EventBus eventBus;
    CookiesHelper cookiesHelper;

    MdmRestrictions mdmRestrictions;
    UserLoginSession userSession;
    private final com.bottlerocketstudios.vault.SharedPreferenceVault userTokenStore;

    private UserService userService;
    NotificationManager notificationManager;
    LoginApiService loginApiService;
    private SharedPreferences authPreferences;
    SharedPreferences sessionPreferences;

    public LoginService(EventBus eventBus, ErrorReportingService errorReporting,
                        CookiesHelper cookiesHelper, MdmRestrictions mdmRestrictions,
                        com.bottlerocketstudios.vault.SharedPreferenceVault userTokenStore,
                        UserLoginSession userSession,
                        UserService userService,
                        NotificationManager notificationManager,
                        SharedPreferences authPreferences,
                        SharedPreferences sessionPreferences,
                        LoginApiService loginApiService) {
        Log.i(TAG, "init login service");
        this.eventBus = eventBus;
        this.cookiesHelper = cookiesHelper;
        this.errorReporting = errorReporting;
        this.mdmRestrictions = mdmRestrictions;
        this.userTokenStore = userTokenStore;
        this.userSession = userSession;
        this.userService = userService;
        this.loginApiService = loginApiService;
        this.authPreferences = authPreferences;
        this.notificationManager = notificationManager;
        this.sessionPreferences = sessionPreferences;
    }

    private boolean hasSessionOrToken(String otpToken, CreateTokenResponse token) throws Exception {
        // True when userService reports a user or an OTP token was given.
        return userService.hasUser() || otpToken != null;
    }

    private void onTokenReceived(CreateTokenResponse token) throws Exception {
        // The token is stored before cookies are cleared, so a failed store throws before any
        // cookie is removed.
        storeAuthToken(token.getLoginToken());
        clearCookies();
    }

    private CreateTokenResponse storeToken(CreateTokenResponse token) throws Exception {
        storeAuthToken(token.getLoginToken());
        return token;
    }
    public void clearCookies() {
        cookiesHelper.clearCookies();
    }

    public Observable<CreateTokenResponse> login(int orgId, String username, String password,
                                        String otpToken) {
        CreateTokenRequest loginRequest = new CreateTokenRequest(
                username, password, loginApiService.getFcmToken(), otpToken);

        // publish() shares one subscription to createToken between the internal subscriber below
        // and whoever subscribes to the returned stream.
        ConnectableObservable<CreateTokenResponse> hot =
                loginApiService.createToken(orgId, loginRequest).publish();

        hot.filter(response -> hasSessionOrToken(otpToken, response));

        //Subscribe with an error case to handle any onerror from the rxjava error handling
        hot.subscribe(
                this::onTokenReceived,
                errorReporting::recordError
        );

        // autoConnect() starts the request only when the first caller subscribes to the returned
        // stream. The internal subscriber, already attached, then stores the token and clears
        // cookies from the same response, and reports any error.
        return hot.autoConnect();
    }

    /**
     * Posts a logged in event on the event bus.
     */
    public void postLoggedInEvent() {
        eventBus.post(new UserLoggedInEvent());
    }

    /**
     * Invalidates the login token on the server.
     */
    public void invalidateRemoteToken() {
        // Results are observed on the main thread; only errors are acted on, by reporting them.
        loginApiService.invalidateToken(userSession.getOrgId(), userTokenStore.getString("UserToken", null))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<InvalidateTokenResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(InvalidateTokenResponse invalidateTokenResponse) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        errorReporting.recordError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public boolean hasValidCookies() {
        // Short-circuits: the token migration check runs only when no user cookie is present.
        return cookiesHelper.hasUserCookie() || cookiesHelper.migrateAndCheckToken();
    }

    public boolean isMissingRequiredMdm() {
        // True only when the session requires MDM but the device restrictions report it disabled,
        // e.g. session true and restrictions false gives true.
        return userSession.isMdmEnabled() && !mdmRestrictions.isMdmEnabled();
    }

    /**
     * Requests a login token and stores it when an otp token was given.
     *
     * @param orgId org id
     * @param username username
     * @param password password
     * @param otpToken one time passphrase token for second factor
     * @return the response or an error
     */
    public Observable<CreateTokenResponse> loginAsync(
            int orgId, String username, String password, String otpToken) {
        CreateTokenRequest loginRequest = new CreateTokenRequest(
                username, password, loginApiService.getFcmToken(), otpToken
        );

        // If otpToken is null, every response is filtered out, so the stream completes without
        // emitting and nothing is stored. Otherwise each response is stored by storeTokenSafely,
        // and a storage failure becomes an error on the stream.
        return loginApiService.createToken(orgId, loginRequest)
                .filter(response -> otpToken != null)
                .map(this::storeTokenSafely);
    }


    /**
     * Logs the user out and clears the stored session, cookies, tokens and notifications.
     */
    public void logout(boolean shouldDeregisterPushNotifications) {
        // Read once, before the session is cleared, and reused for the push call and the
        // logged-off event.
        int orgId = userSession.getOrgId();
        if (shouldDeregisterPushNotifications) {
            // Runs the push service's refresh-and-unregister flow for this org.
            loginApiService.registerPushToken(orgId);
        }
        if (cookiesHelper.migrateAndCheckToken()) {
            // Revocation runs asynchronously, but the vault token it sends is read now, before the
            // vault is cleared at the end.
            invalidateRemoteToken();
        }

        userSession.clearSession();
        cookiesHelper.clearCookies();
        // commit() removes the valid flag synchronously, unlike the apply() calls around it.
        authPreferences.edit()
                .remove("AuthTokenIsValid")
                .commit();
        cookiesHelper.clearUserToken();
        sessionPreferences.edit().clear().apply();
        notificationManager.cancelAll();

        // Posted after the session, cookies and preferences are cleared, and carries the org id
        // read at the start.
        eventBus.post(new UserLoggedOffEvent(orgId));
        errorReporting.log(TAG + " User logged out");
        // The vault is cleared last, after invalidateRemoteToken has already read the token from
        // it.
        userTokenStore.edit().clear().apply();
    }

    public void showLogoutDialog(Context context,
                                 LogoutDialog.LogoutDialogListener listener) {
        // The dialog is told whether a migrated token exists, as reported by migrateAndCheckToken.
        LogoutDialog.createLogoutDialog(context, userSession.getUserName(),
                cookiesHelper.migrateAndCheckToken(),
                listener
        ).show();
    }

    /**
     * Persists the auth token and marks it as valid.
     *
     * @param token auth token
     */
    public void storeAuthToken(String token) {
        // Both writes use commit(), so they finish before returning. Any exception is reported and
        // rethrown, and the valid flag is written only after the token.
        try {
            userTokenStore.edit()
                    .putString("UserToken", token)
                    .commit();
            authPreferences.edit()
                    .putBoolean("AuthTokenIsValid", true)
                    .commit();
        } catch (Exception e) {
            errorReporting.recordError(e);
            throw new RuntimeException(e);
        }
    }

    @SneakyThrows
    public CreateTokenResponse storeTokenSafely(CreateTokenResponse token) {
        // @SneakyThrows lets the checked Exception declared by storeToken escape without a throws
        // clause, so this method can serve as an RxJava map function; storeAuthToken already wraps
        // failures in RuntimeException.
        storeToken(token);
        return token;
    }
}
