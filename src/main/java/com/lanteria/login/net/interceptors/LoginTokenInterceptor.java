/*
 * OkHttp interceptor that reads the stored user token on every request and rebuilds the request
 * with extra headers before passing it down the chain. The token is looked up on each call, so a
 * token saved or cleared after construction takes effect on the next request.
 */
package com.lanteria.login.net.interceptors;

import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.bottlerocketstudios.vault.SharedPreferenceVault;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds a platform header to every request, and the login header only when a user token is stored
 * and the request does not carry one already.
 */
public class LoginTokenInterceptor implements Interceptor  {

    String loginHeader = "X-Hearsay-Mobile-Login";
    String nativeHeader = "X-Hearsay-Mobile-Native";
    SharedPreferences preferences;

    public LoginTokenInterceptor(SharedPreferenceVault preferences) {
        this.preferences = preferences;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        String userToken = "";
        try {
            // A failed read is reported and leaves userToken empty, so the request still goes out
            // with only the platform header.
            userToken = preferences.getString("UserToken", "");
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        Request.Builder builder = chain.request().newBuilder();
        builder.addHeader(nativeHeader, String.format(Locale.US, "Android %d",
                Build.VERSION.SDK_INT));
        // A login header the caller already set takes precedence, because addHeader would
        // otherwise append a second value.
        if (!TextUtils.isEmpty(userToken) && chain.request().header(loginHeader) == null) {
            builder.addHeader(loginHeader, userToken);
        }
        return chain.proceed(builder.build());
    }
}
