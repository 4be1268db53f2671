/*
 * Static entry points that return Glide's request manager for a Context or a FragmentActivity,
 * cast to GlideRequests so that callers get the typed request API.
 */
package com.lanteria.excelsior.dagger.modules;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

public final class GlideApp {
  private GlideApp() { }

  /**
  * @see Glide#with(Context)
  */
  public static GlideRequests with(Context context) {
    return (GlideRequests) Glide.with(context);
  }

  /**
   * @see Glide#with
   */
  public static GlideRequests withFragment(FragmentActivity fragmentActivity) {
    return (GlideRequests) Glide.with(fragmentActivity);
  }

}
