/*
 * Static helpers that keep a remembered email under the "saved_email" preference key and tell
 * whether an HTTP error asks the user to accept terms of service.
 */
package com.lanteria.login.utils;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.login.net.interceptors.TosResponse;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

public final class LoginUtils {

  private LoginUtils() {

  }

  public static boolean hasSavedEmail(SharedPreferences sharedPreferences) {
    return sharedPreferences.contains("saved_email");
  }

  public static String getSavedEmail(SharedPreferences sharedPreferences) {
    return sharedPreferences.getString("saved_email", "");
  }

  /**
   * Unchecking remember deletes the key, so hasSavedEmail then returns false and getSavedEmail
   * falls back to an empty string; apply writes asynchronously.
   */
  public static void saveEmail(SharedPreferences sharedPreferences, boolean toRemember, String email) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    if (toRemember) {
      editor.putString("saved_email", email);
    } else {
      editor.remove("saved_email");
    }
    editor.apply();
  }

  public static boolean isTosRequired(Throwable e) {
    // The throwable must be a retrofit HttpException, since it is cast without a check. The error
    // body can be read only once, so it is consumed after this call.
    ResponseBody errorBody = ((HttpException) e).response().errorBody();
    if (errorBody != null) {
      Gson gson = new Gson();
      try {
        TosResponse tosResponse = gson.fromJson(errorBody.string(), TosResponse.class);
        // 451: unavailable for legal reasons, 101: terms of service must be accepted
        return ((HttpException) e).code() == 451
              && tosResponse != null && tosResponse.getCode() == 101;
      } catch (IOException | JsonSyntaxException ex) {
        // A failed body read or parse is treated as not requiring terms acceptance.
        ex.printStackTrace();
        return false;
      }
    }

    return false;
  }
}
