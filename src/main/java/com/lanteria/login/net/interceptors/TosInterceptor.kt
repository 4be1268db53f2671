/*
 * Watches for HTTP status 451 responses. When the body parses to a TosResponse whose code is 100,
 * it starts AcceptTosActivity from the application. The response itself is passed back unchanged.
 */
package com.lanteria.login.net.interceptors

import android.app.Application

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.lanteria.login.ui.activities.AcceptTosActivity

import okhttp3.Interceptor
import okhttp3.Response

class TosInterceptor(private val application: Application) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        when (response.code) {
            451 -> {
                // peekBody copies at most 32767 bytes without consuming the body, so the caller
                // can still read the full response. A malformed body yields null and starts
                // nothing.
                val peekBody = response.peekBody(32767)
                val tosCode = try {
                    Gson().fromJson(peekBody.string(), TosResponse::class.java)?.tosCode
                } catch (e: JsonParseException) {
                    null
                }
                if (tosCode == 100) {
                    AcceptTosActivity.start(application)
                }
            }
        }
        return response
    }
}
