/*
 * Parsed body of a 451 response. tosCode returns code, which stays 0 when the field is absent.
 */
package com.lanteria.login.net.interceptors

data class TosResponse(val code: Int = 0) {
    val tosCode: Int
        get() = code
}
