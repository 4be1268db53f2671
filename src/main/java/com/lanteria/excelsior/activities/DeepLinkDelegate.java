/*
 * Builds the deep-link dispatcher that DeepLinkActivity uses: the constructor passes the app and
 * library module loaders, in that order, to BaseDeepLinkDelegate as a fixed-size Parser list.
 */
package com.lanteria.excelsior.activities;

import com.airbnb.deeplinkdispatch.BaseDeepLinkDelegate;
import com.airbnb.deeplinkdispatch.Parser;
import com.lanteria.excelsior.views.AppDeepLinkModuleLoader;
import com.lanteria.excelsior.views.LibraryDeepLinkModuleLoader;

import java.util.Arrays;

public final class DeepLinkDelegate extends BaseDeepLinkDelegate {

  public DeepLinkDelegate(AppDeepLinkModuleLoader appDeepLinkModuleLoader,
      LibraryDeepLinkModuleLoader libraryDeepLinkModuleLoader) {
    super(Arrays.<Parser>asList(appDeepLinkModuleLoader, libraryDeepLinkModuleLoader));
  }
}
