/*
 * Provides PeakTimes by passing an Intent to PublisherModule.providePeakTimes. It shares the
 * PublisherModule instance with the module's other factories in this package when built with the
 * same module. The Intent is read through its Provider on every get, and no result is kept between
 * calls.
 */
package com.lanteria.excelsior.dagger.modules;

import android.content.Intent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lanteria.excelsior.models.responses.PeakTimes;

import javax.inject.Provider;

public final class PublisherModule_ProvidesPeakTimesFactory implements Factory<PeakTimes> {
    private final PublisherModule module;
    private final Provider<Intent> intentProvider;

    public PublisherModule_ProvidesPeakTimesFactory(PublisherModule module, Provider<Intent> intentProvider) {
        this.module = module;
        this.intentProvider = intentProvider;
    }

    /**
     * Equivalent to calling the constructor. It keeps both arguments as given, without checking
     * them.
     */
    public static PublisherModule_ProvidesPeakTimesFactory create(PublisherModule module, Provider<Intent> intentProvider) {
        return new PublisherModule_ProvidesPeakTimesFactory(module, intentProvider);
    }

    /**
     * The module's result goes through Preconditions.checkNotNullFromProvides before it is returned.
     */
    public static PeakTimes providePeakTimes(PublisherModule module, Intent intent) {
        return Preconditions.checkNotNullFromProvides(module.providePeakTimes(intent));
    }

    @Override
    public PeakTimes get() {
        // The Intent is fetched from intentProvider only at this point, so an Intent that changes
        // between calls yields a different PeakTimes.
        return providePeakTimes(module, intentProvider.get());
    }
}
