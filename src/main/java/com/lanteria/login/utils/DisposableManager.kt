/*
 * Collects Disposables in a lazily created CompositeDisposable. clear disposes them all and drops
 * the composite, so a later add starts a fresh one.
 */
package com.lanteria.login.utils

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class DisposableManager {
    private var compositeDisposable: CompositeDisposable? = null

    fun add(disposable: Disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = CompositeDisposable()
        }
        compositeDisposable?.add(disposable)
    }

    fun clear() {
        compositeDisposable?.dispose()
        compositeDisposable = null
    }
}
