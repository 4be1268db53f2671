/*
 * Reads named cookies for one fixed domain through the WebView-backed cookie proxy. It also
 * manages a stored user token, moving it from plain SharedPreferences into the vault. The token
 * methods catch every exception and report it to Crashlytics instead of throwing, so on failure
 * callers get false or a silent no-op.
 */
package com.lanteria.login.net;

import android.content.SharedPreferences;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class CookiesHelper {

    /**
     * Resolves to "CookiesHelper" through an anonymous class's enclosing class, so the name is not
     * hard-coded.
     */
    private static final String TAG = new Object() {}.getClass().getEnclosingClass().getSimpleName();

    private WebkitCookieManagerProxy cookieManager;
    private String domain;
    private SharedPreferences preferences;
    private com.bottlerocketstudios.vault.SharedPreferenceVault vault;

    public CookiesHelper(String domain, WebkitCookieManagerProxy webkitCookieManagerProxy, SharedPreferences preferences, com.bottlerocketstudios.vault.SharedPreferenceVault vault) {
        this.domain = domain;
        this.preferences = preferences;
        this.cookieManager = webkitCookieManagerProxy;
        this.vault = vault;
    }

    /**
     * Returns null when the domain has no cookies or has none with this name.
     */
    private String getCookie(String cookieKey) {
        return cookieManager.getCookieValue(domain, cookieKey);
    }

    public String getCsrfToken() {
        return getCookie("hsscsrf");
    }

    public String getSessionId() {

        return getCookie("sessionid");
    }


    /**
     * Only presence matters: a cookie stored as "hss_usr=" with an empty value still yields true.
     */
    public boolean hasUserCookie() {
        return cookieManager.getCookieValue(domain, "hss_usr") != null;
    }

    /**
     * Returns true only when the vault holds a token after the migration step. Returns false when
     * there is no token or when anything throws.
     */
    public boolean migrateAndCheckToken() {
        try {
            //Moves a token still kept in the plain shared preferences into the vault
            String token = preferences.getString("UserToken", null);
            if (token != null) {
                // The vault write runs before the plain copy is removed. If the write throws, the
                // removal is skipped and the plain token stays put.
                vault.edit().putString("UserToken", token).commit();
                preferences.edit().remove("UserToken").apply();
            }
            if (vault.getString("UserToken", null) != null) {
                return true;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return false;
    }

    public void clearUserToken() {
        try {
            vault.edit().remove("UserToken").apply();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Clears every cookie in the webkit store, for all domains, not just this helper's domain.
     */
    public void clearCookies() {
        cookieManager.removeAllCookies();
    }
}
