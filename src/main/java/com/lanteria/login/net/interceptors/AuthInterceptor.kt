/*
 * Passes each request on unchanged. When the response is HTTP 401, it posts a
 * UserUnauthorizedEvent to the event bus before returning the response.
 */
package com.lanteria.login.net.interceptors

import com.lanteria.login.pubsub.EventBus
import com.lanteria.login.pubsub.events.UserUnauthorizedEvent

import java.net.HttpURLConnection

import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor(private val eventBus: EventBus) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        when (response.code) {
            HttpURLConnection.HTTP_UNAUTHORIZED -> eventBus.post(UserUnauthorizedEvent())
        }
        return response
    }
}
