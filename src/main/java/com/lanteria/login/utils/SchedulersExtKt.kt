/*
 * Shorthands that run subscription work on RxJava's io scheduler and deliver results on the
 * Android main thread. Observable and Single each get their own version, since the two types do
 * not share these operators.
 */
package com.lanteria.login.utils

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

internal fun <T> Observable<T>.observeOnMainThread(): Observable<T> {
    return this.observeOn(AndroidSchedulers.mainThread())
}

internal fun <T> Single<T>.observeOnMainThreadSingle(): Single<T> {
    return this.observeOn(AndroidSchedulers.mainThread())
}

internal fun <T> Observable<T>.subscribeOnIo(): Observable<T> {
    return this.subscribeOn(Schedulers.io())
}

internal fun <T> Single<T>.subscribeOnIoSingle(): Single<T> {
    return this.subscribeOn(Schedulers.io())
}
