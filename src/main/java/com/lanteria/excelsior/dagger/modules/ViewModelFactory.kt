package com.lanteria.excelsior.dagger.modules

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.Lazy
import javax.inject.Inject

/**
 * Factory that returns the injected ViewModel instance for any requested model class.
 */
class ViewModelFactory<T : ViewModel>
    @Inject constructor(private val viewModel: Lazy<T>) : ViewModelProvider.Factory {

    /**
     * modelClass is not consulted: the one injected ViewModel is returned for any request.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T = viewModel.get() as T
}
