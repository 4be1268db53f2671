/*
 * Final class whose private constructor prevents instances; it declares no other members.
 */
package com.lanteria.login.net;

public final class WebViewHelper {
    private WebViewHelper() {}
}
