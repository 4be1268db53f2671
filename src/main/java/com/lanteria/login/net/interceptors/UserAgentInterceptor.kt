// Sets the User-Agent header of every request to the app's package name and version and the Android version.
package com.lanteria.login.net.interceptors

import android.app.Application
import android.os.Build

import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor(private val application: Application) : Interceptor {
    private val userAgent: String by lazy {
        val versionName = application.packageManager.getPackageInfo(application.packageName, 0).versionName
        "${application.packageName}/$versionName (Android ${Build.VERSION.RELEASE})"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder().header("User-Agent", userAgent).build()
        return chain.proceed(request)
    }
}
