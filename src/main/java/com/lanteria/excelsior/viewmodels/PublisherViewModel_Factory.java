/*
 * Builds a PublisherViewModel for Dagger from eight providers: the Application, the Content being
 * published, PeakTimes, PublisherConfig, GroupSettings, SummarizerRepository,
 * ErrorReportingService and ContentRepository. The constructor and create() only store the
 * providers. Each get() resolves all eight in declaration order and passes them to newInstance,
 * which calls the view model constructor. Each call therefore produces a new view model bound to
 * whatever content, timing and configuration the bindings hold at that moment.
 */
package com.lanteria.excelsior.viewmodels;

import android.app.Application;

import dagger.internal.Factory;

import com.lanteria.excelsior.models.content.Content;
import com.lanteria.excelsior.models.content.publishing.PublisherConfig;
import com.lanteria.excelsior.models.responses.PeakTimes;
import com.lanteria.excelsior.services.ContentRepository;
import com.lanteria.excelsior.services.SummarizerRepository;
import com.lanteria.login.models.network.GroupSettings;
import com.lanteria.login.services.ErrorReportingService;

import javax.inject.Provider;

public final class PublisherViewModel_Factory implements Factory<PublisherViewModel> {
  private final Provider<Application> applicationProvider;

  /**
   * These four providers come from model packages rather than services, so the bindings behind
   * them decide which item and settings a given view model works with.
   */
  private final Provider<Content> contentProvider;

  private final Provider<PeakTimes> peakTimesProvider;

  private final Provider<PublisherConfig> publisherConfigProvider;

  private final Provider<GroupSettings> groupSettingsProvider;

  private final Provider<SummarizerRepository> summarizerRepositoryProvider;

  private final Provider<ErrorReportingService> errorReportingServiceProvider;

  private final Provider<ContentRepository> contentRepositoryProvider;

  public PublisherViewModel_Factory(Provider<Application> applicationProvider,
      Provider<Content> contentProvider, Provider<PeakTimes> peakTimesProvider,
      Provider<PublisherConfig> publisherConfigProvider,
      Provider<GroupSettings> groupSettingsProvider,
      Provider<SummarizerRepository> summarizerRepositoryProvider,
      Provider<ErrorReportingService> errorReportingServiceProvider,
      Provider<ContentRepository> contentRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.contentProvider = contentProvider;
    this.peakTimesProvider = peakTimesProvider;
    this.publisherConfigProvider = publisherConfigProvider;
    this.groupSettingsProvider = groupSettingsProvider;
    this.summarizerRepositoryProvider = summarizerRepositoryProvider;
    this.errorReportingServiceProvider = errorReportingServiceProvider;
    this.contentRepositoryProvider = contentRepositoryProvider;
  }

  @Override
  public PublisherViewModel get() {
    // Java evaluates the arguments left to right, so the providers are resolved from the
    // application through to the content repository. If one throws, the later ones are not called
    // and no view model is built.
    return newInstance(applicationProvider.get(), contentProvider.get(), peakTimesProvider.get(), publisherConfigProvider.get(), groupSettingsProvider.get(), summarizerRepositoryProvider.get(), errorReportingServiceProvider.get(), contentRepositoryProvider.get());
  }

  public static PublisherViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<Content> contentProvider, Provider<PeakTimes> peakTimesProvider,
      Provider<PublisherConfig> publisherConfigProvider,
      Provider<GroupSettings> groupSettingsProvider,
      Provider<SummarizerRepository> summarizerRepositoryProvider,
      Provider<ErrorReportingService> errorReportingServiceProvider,
      Provider<ContentRepository> contentRepositoryProvider) {
    return new PublisherViewModel_Factory(applicationProvider, contentProvider, peakTimesProvider, publisherConfigProvider, groupSettingsProvider, summarizerRepositoryProvider, errorReportingServiceProvider, contentRepositoryProvider);
  }

  /**
   * Parameter order is the contract with the PublisherViewModel constructor. Adding a dependency
   * means changing the field, the constructor, create(), get() and this method together.
   */
  public static PublisherViewModel newInstance(Application application, Content content,
      PeakTimes peakTimes, PublisherConfig publisherConfig, GroupSettings groupSettings,
      SummarizerRepository summarizerRepository, ErrorReportingService errorReportingService,
      ContentRepository contentRepository) {
    return new PublisherViewModel(application, content, peakTimes, publisherConfig, groupSettings, summarizerRepository, errorReportingService, contentRepository);
  }
}
