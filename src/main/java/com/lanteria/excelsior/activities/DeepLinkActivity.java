package com.lanteria.excelsior.activities;

import android.app.Activity;
import android.os.Bundle;

import com.lanteria.excelsior.views.AppDeepLinkModuleLoader;
import com.lanteria.excelsior.views.LibraryDeepLinkModuleLoader;

/**
 * Activity that hands the incoming deep link to the DeepLinkDelegate, which maps it to the
 * matching activity intent, and then finishes.
 */
public class DeepLinkActivity extends Activity {

  /**
   * No layout is set here; this activity only routes the incoming link and then closes.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    DeepLinkDelegate deepLinkDelegate = new DeepLinkDelegate(new AppDeepLinkModuleLoader(),
        new LibraryDeepLinkModuleLoader());
    // The delegate dispatches from this activity before it finishes.
    deepLinkDelegate.dispatchFrom(this);
    // Finishing right after dispatch keeps this routing screen out of the back stack.
    finish();
  }
}
