package com.lanteria.login.utils;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lanteria.login.services.ErrorReportingService;

import java.text.DateFormat;

public final class InfoHelper {

  private Application application;

  public InfoHelper(Application application) {
    this.application = application;
  }

  /**
   * Retrieve the boolean resource by its Id.
   * @param id    The id of the resource.
   * @return      The boolean resource.
   */
  public boolean getBooleanResource(int id) {
    return application.getResources().getBoolean(id);
  }

  /**
   * Retrieve the string resource by its Id.
   * @param id    The id of the resource.
   * @return      The string resource.
   */
  public String getStringResource(int id) {
    return application.getResources().getString(id);
  }

  /**
   * Get a string of version info
   * @return      A formatted version string
   */
  public String getVersionInfo(ErrorReportingService errorReportingService) {
    try {
      PackageInfo info = getPackageInfo();
      // lastUpdateTime is in epoch milliseconds and is formatted in the default locale's short
      // date and time style.
      String updateTime = DateFormat.getInstance().format(info.lastUpdateTime);
      // For example, versionName "2.1" and versionCode 40 give "2.1 (40) <date> ". The empty last
      // argument leaves a trailing space.
      return String.format("%s (%s) %s %s",
          info.versionName, info.versionCode, updateTime, "");
    } catch (PackageManager.NameNotFoundException e) {
      errorReportingService.recordError(e);
      return "";
    }
  }

  /**
   * A convenience function for getting package info
   * @return      Information about the application's package
   */
  private PackageInfo getPackageInfo() throws PackageManager.NameNotFoundException {
    // Flags 0 requests only the basic PackageInfo.
    return application.getPackageManager()
        .getPackageInfo(application.getPackageName(), 0);
  }
}
