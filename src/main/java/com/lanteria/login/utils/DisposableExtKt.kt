/*
 * Extension that forwards a Disposable unchanged to DisposableManager.add.
 */
package com.lanteria.login.utils

import io.reactivex.disposables.Disposable

fun DisposableManager.addDisposable(disposable: Disposable) = add(disposable)
