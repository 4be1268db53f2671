package com.lanteria.excelsior.utils

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.lanteria.excelsior.models.responses.ErrorBody
import retrofit2.HttpException

/**
 * The error text of the server's ErrorBody, or null when the response has no body, the body has
 * no error, or the body is not JSON (a gateway's error page). string() consumes the body.
 */
fun HttpException.errorBodyMessage(gson: Gson): String? = response()?.errorBody()?.let {
    try {
        gson.fromJson(it.string(), ErrorBody::class.java)?.error
    } catch (e: JsonParseException) {
        null
    }
}
