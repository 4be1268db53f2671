/*
 * After each call, copies the response's HSS-Request-ID header, when present, into the Crashlytics
 * custom key requestid.
 */
package com.lanteria.login.net.interceptors

import com.google.firebase.crashlytics.FirebaseCrashlytics

import okhttp3.Interceptor
import okhttp3.Response

class ResponseInterceptor: Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())

        response.header("HSS-Request-ID")?.let {
            FirebaseCrashlytics.getInstance().setCustomKey("requestid", it)
        }
        return response
    }
}
