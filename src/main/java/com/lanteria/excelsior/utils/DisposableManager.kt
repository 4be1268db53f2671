/*
 * Collects disposables lazily in a CompositeDisposable. disposeAll disposes that composite and
 * drops it, so a later add starts a fresh, live one instead of one that disposes on arrival.
 */
package com.lanteria.excelsior.utils

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class DisposableManager {
    private var disposables: CompositeDisposable? = null
    fun add(disposable: Disposable) {
        if (disposables == null) {
            disposables = CompositeDisposable()
        }
        disposables?.add(disposable)
    }
    fun disposeAll() {
        disposables?.dispose()
        disposables = null
    }
}
