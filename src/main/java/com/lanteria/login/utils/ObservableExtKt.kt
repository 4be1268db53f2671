/*
 * throttleFirstWindow emits an item, then ignores further items for the next 500 ms.
 */
package com.lanteria.login.utils

import io.reactivex.Observable

import java.util.concurrent.TimeUnit

internal fun <T> Observable<T>.throttleFirstWindow(): Observable<T> {
    return this.throttleFirst(500L, TimeUnit.MILLISECONDS)
}
