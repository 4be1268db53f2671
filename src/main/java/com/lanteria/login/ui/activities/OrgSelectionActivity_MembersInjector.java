/*
 * Static setters that assign the SharedPreferences and HostInterceptor to an
 * OrgSelectionActivity's matching fields, one field per method, with no other effect.
 */
package com.lanteria.login.ui.activities;

import android.content.SharedPreferences;

import com.lanteria.login.net.interceptors.HostInterceptor;

public final class OrgSelectionActivity_MembersInjector {
  public static void injectSharedPreferences(
      OrgSelectionActivity instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectHostInterceptor(
      OrgSelectionActivity instance, HostInterceptor hostInterceptor) {
    instance.hostInterceptor = hostInterceptor;
  }
}
