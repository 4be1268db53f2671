/*
 * Rewrites the scheme and host of outgoing requests to those of a base URL chosen at runtime,
 * keeping the path and query. Requests whose host contains amazonaws.com pass through untouched.
 */
package com.lanteria.login.net.interceptors

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

class HostInterceptor : Interceptor {
    private var scheme: String? = null
    private var host: String? = null

    /**
     * A url that cannot be parsed sets both fields to null, which turns rewriting off until a
     * valid one is set.
     */
    fun setBaseUrl(url: String) {
        val httpUrl = url.toHttpUrlOrNull()
        scheme = httpUrl?.scheme
        host = httpUrl?.host
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var urlRequest = chain.request()
        if (scheme != null && host != null && !urlRequest.url.host.contains("amazonaws.com")) {
            val url = urlRequest.url.newBuilder().run {
                scheme(scheme!!)
                host(host!!)
                build()
            }
            urlRequest = urlRequest.newBuilder().url(url).build()
        }
        return chain.proceed(urlRequest)
    }
}
