package com.lanteria.excelsior.utils

import io.reactivex.disposables.Disposable

/**
 * This delegates to add, which creates the composite on first use.
 */
infix fun DisposableManager.addDisposable(disposable: Disposable) {
    add(disposable)
}

/**
 * Lets a disposable be added with +=; it delegates to add like addDisposable.
 */
operator fun DisposableManager.plusAssign(disposable: Disposable) {
    add(disposable)
}
