// Lets requests be answered from the HTTP cache only while the device is offline.
package com.lanteria.login.net.interceptors

import com.lanteria.login.utils.ConnectivityHelper

import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

class CacheInterceptor(private val connectivityHelper: ConnectivityHelper) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        if (!connectivityHelper.isConnected) {
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build()
        }
        return chain.proceed(request)
    }
}
