package com.lanteria.login.net.interceptors;

import com.lanteria.login.net.CookiesHelper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds Referer and X-CSRFToken headers to requests whose method is not GET, HEAD, OPTIONS or
 * TRACE; those four pass through unchanged.
 */
public class CsrfInterceptor implements Interceptor {
    public final String refererHeader = "Referer";
    public final String csrfHeader = "X-CSRFToken";
    CookiesHelper cookiesHelper;

    public CsrfInterceptor(CookiesHelper cookiesHelper) {
        this.cookiesHelper = cookiesHelper;
    }

    /**
     * Check for safe HTTP methods
     * @param method "GET", "POST", etc
     * @return bool
     */
    public boolean isSafeMethod(String method) {
        // The comparison is case-sensitive, so a lower-case "get" counts as unsafe and gets the
        // extra headers.
        return method.equals("GET") || method.equals("HEAD")
                || method.equals("OPTIONS") || method.equals("TRACE");
    }

    /**
     * These header modifications happen when not a safe method type
     *
     * @param chain intercept chain
     * @return a response
     * @throws IOException
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        if (isSafeMethod(chain.request().method())) {
            return chain.proceed(chain.request());
        }

        Request.Builder builder = chain.request().newBuilder();

        // The Referer is the request's own full URL, query included. addHeader appends, so an
        // existing Referer stays as a second value.
        builder.addHeader(refererHeader, chain.request().url().toString());

        String key = cookiesHelper.getCsrfToken();
        // With no stored token the request still goes out, carrying only the Referer header.
        if (key != null) {
            builder.addHeader(csrfHeader, key);
        }

        return chain.proceed(builder.build());
    }
}
