/*
 * Builds the networking objects for the app: an OkHttp disk cache, two OkHttpClient variants,
 * Retrofit instances, their converter and call-adapter factories, and the interceptors, cookie
 * store and helpers those clients use. The methods only construct objects from their parameters
 * and keep no state of their own, so any sharing of instances comes from whoever calls them. Data
 * flows upward: interceptors, the Cache and WebkitCookieManagerProxy go into an OkHttpClient, and
 * buildRetrofit joins that client with a base URL, the Hearsay converter and the RxJava2 adapter.
 * Base URLs come from string resources, and the non-login paths let a saved "appBaseLink"
 * preference override the default.
 */
package com.lanteria.login.dagger.modules.app;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.webkit.CookieSyncManager;

import com.bottlerocketstudios.vault.SharedPreferenceVault;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.google.gson.Gson;
import com.lanteria.login.R;
import com.lanteria.login.models.persistent.UserLoginSession;
import com.lanteria.login.net.CookiesHelper;
import com.lanteria.login.net.HearsayGsonConverterFactory;
import com.lanteria.login.net.WebkitCookieManagerProxy;
import com.lanteria.login.net.interceptors.AuthInterceptor;
import com.lanteria.login.net.interceptors.CacheInterceptor;
import com.lanteria.login.net.interceptors.CsrfInterceptor;
import com.lanteria.login.net.interceptors.HostInterceptor;
import com.lanteria.login.net.interceptors.LoginTokenInterceptor;
import com.lanteria.login.net.interceptors.ResponseInterceptor;
import com.lanteria.login.net.interceptors.TosInterceptor;
import com.lanteria.login.net.interceptors.UserAgentInterceptor;
import com.lanteria.login.pubsub.EventBus;
import com.lanteria.login.services.ErrorReportingService;
import com.lanteria.login.utils.ConnectivityHelper;
import com.lanteria.login.utils.InfoHelper;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;

import io.reactivex.schedulers.Schedulers;

import okhttp3.Cache;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class NetModule {

    /**
     * Tests only the FLAG_DEBUGGABLE bit of the application's flags; all other bits are masked
     * away, so the result is true only when that one bit is set.
     */
    private boolean isDebuggable(Application application) {
        return (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Disk cache in the app's cache directory, limited to 10 * 1024 * 1024 = 10,485,760 bytes (10
     * MiB); OkHttp evicts the least recently used entries once stored responses exceed that size.
     */
    Cache provideCache(Application application) {
        return new Cache(application.getCacheDir(), 10 * 1024 * 1024);
    }

    /**
     * Builds the client without HostInterceptor and otherwise matches provideOkHttpClient step for
     * step, so a change to one method's chain is not seen by the other.
     */
    OkHttpClient provideLoginOkHttpClient(
            Application application,
            Cache cache,
            CsrfInterceptor csrfInterceptor,
            LoginTokenInterceptor loginTokenInterceptor,
            AuthInterceptor authInterceptor,
            TosInterceptor tosInterceptor,
            CacheInterceptor cacheInterceptor,
            UserAgentInterceptor userAgentInterceptor,
            ResponseInterceptor responseInterceptor,
            WebkitCookieManagerProxy cookieManager,
            InfoHelper infoHelper,
            ErrorReportingService errorReportingService) {
        try {
            // Prepare a TLSv1.2 context; failures are reported and the client is still built
            ProviderInstaller.installIfNeeded(application.getApplicationContext());
            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
            // Null arguments make the context use the default key managers, trust managers and
            // SecureRandom.
            sslContext.init(null, null, null);
            sslContext.createSSLEngine();
        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException |
                NoSuchAlgorithmException | KeyManagementException e) {
            errorReportingService.recordError(e);
        }

        final OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.cache(cache);
        // Application interceptors act on the request in the order added (csrf, login token, auth,
        // ToS, cache, user agent, response, then logging) and see the response in reverse order,
        // so ResponseInterceptor handles a response before CsrfInterceptor does; reordering these
        // lines changes what each one sees.
        httpClient.addInterceptor(csrfInterceptor);
        httpClient.addInterceptor(loginTokenInterceptor);
        httpClient.addInterceptor(authInterceptor);
        httpClient.addInterceptor(tosInterceptor);
        httpClient.addInterceptor(cacheInterceptor);
        httpClient.addInterceptor(userAgentInterceptor);
        // The same CacheInterceptor is also registered as a network interceptor, so it runs a
        // second time only for calls that reach the network, not for calls answered from the
        // Cache, and it sees network responses before they are written to the cache.
        httpClient.addNetworkInterceptor(cacheInterceptor);
        httpClient.addInterceptor(responseInterceptor);

        // Only in debuggable builds, a BODY-level logger is added as the last application
        // interceptor, so it logs each request after all the interceptors above have changed it
        // and reads full request and response bodies.
        if (isDebuggable(application)) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            httpClient.addInterceptor(logging);
        }

        // Cookies for every call are read from and stored in the WebkitCookieManagerProxy through
        // JavaNetCookieJar, which adapts a java.net.CookieHandler to OkHttp's CookieJar.
        JavaNetCookieJar cookieJar = new JavaNetCookieJar(cookieManager);
        httpClient.cookieJar(cookieJar);
        return httpClient.build();
    }

    /**
     * Same chain as provideLoginOkHttpClient plus HostInterceptor, which sits after
     * UserAgentInterceptor and before ResponseInterceptor, so it sees the request after
     * UserAgentInterceptor has run and the response after ResponseInterceptor has handled it.
     */
    OkHttpClient provideOkHttpClient(
            Application application,
            Cache cache,
            CsrfInterceptor csrfInterceptor,
            LoginTokenInterceptor loginTokenInterceptor,
            AuthInterceptor authInterceptor,
            TosInterceptor tosInterceptor,
            CacheInterceptor cacheInterceptor,
            UserAgentInterceptor userAgentInterceptor,
            HostInterceptor hostInterceptor,
            ResponseInterceptor responseInterceptor,
            WebkitCookieManagerProxy cookieManager,
            InfoHelper infoHelper,
            ErrorReportingService errorReportingService) {
        try {
            // Prepare a TLSv1.2 context; failures are reported and the client is still built
            ProviderInstaller.installIfNeeded(application.getApplicationContext());
            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
            sslContext.init(null, null, null);
            sslContext.createSSLEngine();
        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException |
                NoSuchAlgorithmException | KeyManagementException e) {
            errorReportingService.recordError(e);
        }

        final OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.cache(cache);
        httpClient.addInterceptor(csrfInterceptor);
        httpClient.addInterceptor(loginTokenInterceptor);
        httpClient.addInterceptor(authInterceptor);
        httpClient.addInterceptor(tosInterceptor);
        httpClient.addInterceptor(cacheInterceptor);
        httpClient.addInterceptor(userAgentInterceptor);
        httpClient.addInterceptor(hostInterceptor);
        httpClient.addNetworkInterceptor(cacheInterceptor);
        httpClient.addInterceptor(responseInterceptor);

        if (isDebuggable(application)) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            httpClient.addInterceptor(logging);
        }

        JavaNetCookieJar cookieJar = new JavaNetCookieJar(cookieManager);
        httpClient.cookieJar(cookieJar);
        return httpClient.build();
    }

    HearsayGsonConverterFactory provideHearsayGsonConverterFactory(
            Gson gson) {
        return HearsayGsonConverterFactory.create(gson);
    }

    /**
     * Calls created through this adapter subscribe on the RxJava io() scheduler by default, so
     * network work leaves the subscribing thread without each caller adding subscribeOn.
     */
    RxJava2CallAdapterFactory provideRxJava2CallAdapterFactory() {
        return RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io());
    }

    /**
     * The base URL is always the login_base_url string resource, and no preference is consulted.
     */
    Retrofit provideLoginRetrofit(
            Application application,
            Gson gsonConverter,
            OkHttpClient okHttpClient,
            HearsayGsonConverterFactory hearsayGsonConverterFactory,
            RxJava2CallAdapterFactory rxJava2CallAdapterFactory) {
        return buildRetrofit(
                gsonConverter,
                okHttpClient,
                hearsayGsonConverterFactory,
                rxJava2CallAdapterFactory,
                application.getResources().getString(R.string.login_base_url));
    }

    /**
     * Uses the saved "appBaseLink" preference when the key is present and falls back to the
     * base_url resource otherwise; with no saved value the resource URL is used, and a saved value
     * replaces it entirely.
     */
    Retrofit provideRetrofit(
            Application application,
            Gson gsonConverter,
            OkHttpClient okHttpClient,
            HearsayGsonConverterFactory hearsayGsonConverterFactory,
            RxJava2CallAdapterFactory rxJava2CallAdapterFactory,
            SharedPreferences preferences) {
        return buildRetrofit(
                gsonConverter,
                okHttpClient,
                hearsayGsonConverterFactory,
                rxJava2CallAdapterFactory,
                preferences.getString("appBaseLink", application.getResources().getString(R.string.base_url)));
    }

    /**
     * Joins the parts into one Retrofit in which the Hearsay factory is the only converter and the
     * RxJava2 factory the only call adapter. Retrofit's baseUrl throws IllegalArgumentException
     * for a link that is not a valid HTTP URL or whose path does not end in '/', so a malformed
     * saved appBaseLink fails here.
     */
    Retrofit buildRetrofit(Gson gsonConverter,
            OkHttpClient okHttpClient,
            HearsayGsonConverterFactory hearsayGsonConverterFactory,
            RxJava2CallAdapterFactory rxJava2CallAdapterFactory,
            String link) {
        return new Retrofit.Builder()
                .addConverterFactory(hearsayGsonConverterFactory)
                .addCallAdapterFactory(rxJava2CallAdapterFactory)
                .baseUrl(link)
                .client(okHttpClient)
                .build();
    }

    AuthInterceptor provideAuthInterceptor(EventBus eventBus) {
        return new AuthInterceptor(eventBus);
    }

    CacheInterceptor provideCacheInterceptor(ConnectivityHelper connectivityHelper) {
        return new CacheInterceptor(connectivityHelper);
    }

    ConnectivityHelper provideConnectivityHelper(Application application) {
        return new ConnectivityHelper(application);
    }

    CsrfInterceptor provideCsrfInterceptor(CookiesHelper cookiesHelper) {
        return new CsrfInterceptor(cookiesHelper);
    }

    HostInterceptor provideHostInterceptor() {
        return new HostInterceptor();
    }

    /**
     * Builds a separate CsrfInterceptor in the same way as provideCsrfInterceptor; the two methods
     * return distinct objects.
     */
    CsrfInterceptor provideCsrfInterceptorCopy(CookiesHelper cookiesHelper) {
        return new CsrfInterceptor(cookiesHelper);
    }

    LoginTokenInterceptor provideLoginTokenInterceptor(SharedPreferenceVault vault) {
        return new LoginTokenInterceptor(vault);
    }
    ResponseInterceptor provideResponseInterceptor() {
        return new ResponseInterceptor();
    }

    TosInterceptor provideTosInterceptor(Application application) {
        return new TosInterceptor(application);
    }

    UserAgentInterceptor provideUserAgentInterceptor(Application application) {
        return new UserAgentInterceptor(application);
    }

    /**
     * CookieSyncManager.createInstance runs first because CookieSyncManager.getInstance throws
     * IllegalStateException until it has been called in the process.
     */
    WebkitCookieManagerProxy provideCookieManager(Application application) {
        CookieSyncManager.createInstance(application);

        return new WebkitCookieManagerProxy();
    }

    ErrorReportingService provideErrorReportingService(
            Application application,
            CookiesHelper cookiesHelper,
            UserLoginSession userLoginSession
    ) {
        return new ErrorReportingService(application, cookiesHelper, userLoginSession);
    }

    /**
     * The CookiesHelper follows the same base URL choice as provideRetrofit: the saved
     * "appBaseLink" if present, else the base_url resource.
     */
    CookiesHelper provideCookiesHelper(
            Application application,
            WebkitCookieManagerProxy cookieManager,
            SharedPreferences preferences,
            SharedPreferenceVault vault
    ) {
        String appBaseLink = preferences.getString("appBaseLink", application.getResources().getString(R.string.base_url));
        return new CookiesHelper(appBaseLink, cookieManager, preferences, vault);
    }

    /**
     * Always uses the base_url resource, ignoring any saved "appBaseLink", and does not use
     * login_base_url.
     */
    CookiesHelper provideLoginCookiesHelper(
            Application application,
            WebkitCookieManagerProxy cookieManager,
            SharedPreferences preferences,
            SharedPreferenceVault vault
    ) {
        String appBaseLink = application.getResources().getString(R.string.base_url);
        return new CookiesHelper(appBaseLink, cookieManager, preferences, vault);
    }
}
