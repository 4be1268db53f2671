/*
 * Adapts java.net.CookieManager so an HTTP client reads and writes cookies in the android.webkit
 * CookieManager singleton, sharing one cookie jar with WebViews. get builds a Cookie request
 * header from the webkit store for a URL. put copies Set-Cookie and Set-Cookie2 response headers
 * into that store. getCookieValue parses one named value for a domain. The parent's own store is
 * bypassed, and getCookieStore throws.
 */
package com.lanteria.login.net;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.URI;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class WebkitCookieManagerProxy extends CookieManager {

    private android.webkit.CookieManager webkitCookieManager;

    public WebkitCookieManagerProxy(CookieStore store, CookiePolicy cookiePolicy) {
        // The store argument is ignored; a null store makes the parent create its own default
        // store, which the overrides bypass.
        super(null, cookiePolicy);
        // getInstance returns the process-wide webkit manager, so every proxy and WebView shares
        // the same cookies.
        webkitCookieManager = android.webkit.CookieManager.getInstance();
    }

    public WebkitCookieManagerProxy() {
        this(null, null);
    }

    public void removeAllCookies() {
        webkitCookieManager.removeAllCookie();
    }

    /**
     * Returns null when the domain has no cookies or the name is absent; "sid=ab=c" yields name
     * "sid" with "ab=c" before StringUtils.strip.
     */
    public String getCookieValue(String domain, String cookie) {
        String[] cookies;
        String cookiesForDomain = webkitCookieManager.getCookie(domain);
        if (cookiesForDomain != null) {
            // The webkit string looks like "a=1; b=2". Splitting on ';' leaves leading spaces,
            // which are trimmed below.
            cookies = cookiesForDomain.split(";");

            Map<String, String> cookieMap = new HashMap<String, String>();
            for (String c : cookies) {
                // Only the first '=' separates name and value
                String[] values = c.split("=", 2);
                if (values.length < 2) {
                    continue;
                }
                // Surrounding quotes are stripped, so a quoted "abc" is stored as abc. If a name
                // repeats, the last value overwrites earlier ones.
                cookieMap.put(values[0].trim(), StringUtils.strip(values[1].trim(), "\""));
            }
            if (cookieMap.containsKey(cookie)) {
                return cookieMap.get(cookie);
            }
        }
        return null;
    }

    @Override
    public Map<String, List<String>> get(URI uri, Map<String, List<String>> requestHeaders) throws IOException {

        // Unlike put, null arguments here throw instead of being ignored.
        if (uri == null || requestHeaders == null) {
            throw new IllegalArgumentException("Argument is null");
        }

        String url = uri.toString();
        Map<String, List<String>> map = new HashMap<String, List<String>>();

        String webkitCookie = webkitCookieManager.getCookie(url);
        if (webkitCookie != null) {
            // The whole webkit string is sent as a single Cookie header value. With no cookies,
            // the map stays empty and no header is added.
            List<String> list = Arrays.asList(webkitCookie);
            map.put("Cookie", list);
        }
        return map;
    }

    @Override
    public CookieStore getCookieStore() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void put(URI uri, Map<String, List<String>> responseHeaders) throws IOException {
        if (uri == null || responseHeaders == null) {
            return;
        }

        String url = uri.toString();

        // The null key, which holds the status line in HttpURLConnection header maps, is skipped.
        // Header names are compared case-insensitively.
        for (String headerKey : responseHeaders.keySet()) {
            if (headerKey == null) {
                continue;
            }

            if (headerKey.equalsIgnoreCase("Set-Cookie2") || headerKey.equalsIgnoreCase("Set-Cookie")) {
                List<String> headers = responseHeaders.get(headerKey);
                for (String header : headers) {
                    // Each header string goes to webkit unchanged, along with its attributes.
                    webkitCookieManager.setCookie(url, header);
                }
            }
        }
    }


}
