/*
 * Matches an incoming URI string against two fixed deep-link templates, both routed to
 * DispatcherActivity, and returns the first matching entry.
 */
package com.lanteria.excelsior.views;

import com.airbnb.deeplinkdispatch.DeepLinkEntry;
import com.airbnb.deeplinkdispatch.Parser;
import com.lanteria.excelsior.activities.DispatcherActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class AppDeepLinkModuleLoader implements Parser {
  /**
   * Braced segments are placeholders filled from the matched URI.
   */
  public static final List<DeepLinkEntry> deepLinkEntries = Collections.unmodifiableList(Arrays.asList(
      new DeepLinkEntry("https://app.example/{orgId}/group/{groupId}/content/oc/{contentId}/", DeepLinkEntry.Type.CLASS, DispatcherActivity.class, null),
      new DeepLinkEntry("https://app.example/mobile/launch_app/social/?token={ghostToken}", DeepLinkEntry.Type.CLASS, DispatcherActivity.class, null)));;

  @Override
  public DeepLinkEntry parseUri(String uri) {
    // Entries are tried in list order and the first match wins. Null means no template matched, so
    // callers must handle that case.
    for (DeepLinkEntry deepLinkEntry : deepLinkEntries) {
      if (deepLinkEntry.matches(uri)) {
        return deepLinkEntry;
      }
    }
    return null;
  }
}
