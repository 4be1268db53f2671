/*
 * Ignores the requested class and returns the instance held by the Dagger Lazy, with an unchecked
 * cast to the requested type.
 */
package com.lanteria.login.dagger.modules.app

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.Lazy

@Suppress("UNCHECKED_CAST")
class ViewModelFactory<T : ViewModel>(private val viewModel: Lazy<T>) :
    ViewModelProvider.Factory {
    override fun <VM : ViewModel?> create(modelClass: Class<VM>): VM {
        return viewModel.get() as VM
    }

}
