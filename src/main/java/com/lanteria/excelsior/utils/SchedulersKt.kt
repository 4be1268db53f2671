/*
 * Extension shorthands that run RxJava upstream work on the io scheduler and deliver results on
 * the Android main thread; ActionListViewModel chains the Single pair, io first, on each request.
 */
@file:JvmName("SchedulersKt")

package com.lanteria.excelsior.utils

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

fun <T : Any> Observable<T>.observeOnMainObservable(): Observable<T> = this.observeOn(AndroidSchedulers.mainThread())

fun <T : Any> Single<T>.observeOnMainSingle(): Single<T> = this.observeOn(AndroidSchedulers.mainThread())

fun <T : Any> Observable<T>.subscribeOnIoObservable(): Observable<T> = this.subscribeOn(Schedulers.io())

fun <T : Any> Single<T>.subscribeOnIoSingle(): Single<T> = this.subscribeOn(Schedulers.io())
