package com.lanteria.excelsior.utils

import io.reactivex.disposables.Disposable

/**
 * This delegates to add, which creates the composite on first use.
 */
fun DisposableManager.addDisposable(disposable: Disposable) {
    add(disposable)
}
