/*
 * Builds a PublisherTimeViewModel with no dependencies; because it holds no state, the factory is
 * shared as a single instance.
 */
package com.lanteria.excelsior.viewmodels;

import dagger.internal.Factory;

public final class PublisherTimeViewModel_Factory implements Factory<PublisherTimeViewModel> {
  @Override
  public PublisherTimeViewModel get() {
    return newInstance();
  }

  public static PublisherTimeViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PublisherTimeViewModel newInstance() {
    return new PublisherTimeViewModel();
  }

  /**
   * Lazy holder: INSTANCE is created on the first call to create(), only once, under JVM
   * class-initialization locking.
   */
  private static final class InstanceHolder {
    private static final PublisherTimeViewModel_Factory INSTANCE = new PublisherTimeViewModel_Factory();
  }
}
