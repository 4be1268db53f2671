package com.lanteria.login.utils;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentTransaction;

import com.lanteria.login.R;

/**
 * Holds static helpers only. The private constructor prevents instantiation.
 */
public final class Animations {

  private Animations() {
  }

  /**
   * Performs a finish operation and overrides the transition animation of the activity
   * @param activity The activity to finish.
   */
  public static void finishWithTransition(Activity activity) {
    activity.finish();
    // overridePendingTransition must come right after finish or startActivity to affect that
    // transition, so the call order matters.
    activity.overridePendingTransition(R.anim.a, R.anim.d);
  }

  /**
   * Starts an activity with the common animations.
   * @param activity The activity that launches.
   * @param intent The intent to launch.
   */
  public static void startWithTransition(Activity activity, Intent intent) {
    activity.startActivity(intent);
    // The same enter/exit pair is used for results and fragments, so all forward navigation
    // animates alike.
    activity.overridePendingTransition(R.anim.b, R.anim.c);
  }

  /**
   * Starts an activity with the common animations.
   * @param activity The activity that launches.
   * @param intent The intent to launch.
   * @param requestCode The request code.
   */
  public static void startForResultWithTransition(Activity activity, Intent intent, int requestCode) {
    activity.startActivityForResult(intent, requestCode);
    activity.overridePendingTransition(R.anim.b, R.anim.c);
  }

  /**
   * Applies the common fragment transition.
   * @param transaction The fragment transaction.
   */
  public static void applyFragmentTransition(FragmentTransaction transaction) {
    // Applies only to add, replace or remove operations queued after this call.
    transaction.setCustomAnimations(R.anim.b, R.anim.c);
  }

  public static void applyFadeTransition(Activity activity) {
    // Uses the platform fade resources rather than the app's own pair.
    activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
  }
}
