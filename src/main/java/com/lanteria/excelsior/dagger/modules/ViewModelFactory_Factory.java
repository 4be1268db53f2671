/*
 * Builds ViewModelFactory objects around a ViewModel Provider. Each get wraps the stored Provider
 * in DoubleCheck.lazy, so each returned ViewModelFactory resolves its ViewModel at most once, on
 * first use. Separate factories resolve separately.
 */
package com.lanteria.excelsior.dagger.modules;

import androidx.lifecycle.ViewModel;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ViewModelFactory_Factory<T extends ViewModel> implements Factory<ViewModelFactory<T>> {
    private Provider<T> viewModelProvider;

    public ViewModelFactory_Factory(Provider<T> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    /**
     * Although it is named create, this returns a ViewModelFactory, not an instance of this class.
     */
    public static <T extends ViewModel> ViewModelFactory<T> create(Lazy<T> viewModelProvider) {
        return new ViewModelFactory<>(viewModelProvider);
    }

    @Override
    public ViewModelFactory<T> get() {
        return create(DoubleCheck.lazy(viewModelProvider));
    }
}
