/*
 * Emits the first item, then drops the others until 500 ms have passed.
 */
package com.lanteria.excelsior.utils

import io.reactivex.Observable
import java.util.concurrent.TimeUnit

fun <T> Observable<T>.throttleFirstWindow(): Observable<T> = throttleFirst(500, TimeUnit.MILLISECONDS)
