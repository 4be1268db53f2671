/*
 * Reads network state from the application's ConnectivityManager and mirrors it onto a banner
 * view: updateOfflineBanner turns the current state into an int code and passes it to
 * setOfflineBannerVisibility.
 */
package com.lanteria.login.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.lanteria.login.R;

public class ConnectivityHelper {

  private final Application application;

  public ConnectivityHelper(Application application) {
    this.application = application;
  }

  /**
   * Returns 0 when offline and 1 for any live connection; the banner logic only tests for 0.
   */
  public int getConnectionType() {
    if (!isConnected()) {
      return 0;
    }
    return 1;
  }

  public boolean isConnected() {
    ConnectivityManager connectivityManager =
        (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
    // A null active network means there is no network at all, so it counts as disconnected.
    return activeNetwork != null && activeNetwork.isConnected();
  }

  public void updateOfflineBanner(Activity activity) {
    int connectionType = getConnectionType();
    setOfflineBannerVisibility(activity, connectionType);
  }

  public void setOfflineBannerVisibility(Activity activity, int connectionType) {
    View offlineBanner = (View) activity.findViewById(R.id.g);
    // Screens without the R.id.g view are left untouched.
    if (offlineBanner == null) {
      return;
    }

    if (connectionType == 0) {
      offlineBanner.setVisibility(View.VISIBLE);
    } else {
      offlineBanner.setVisibility(View.GONE);
    }
  }
}
