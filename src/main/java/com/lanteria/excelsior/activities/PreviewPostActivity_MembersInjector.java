/*
 * Sets up a PreviewPostActivity with a date string, the PostContent to preview and the
 * PublisherConfig, each through a direct field assignment.
 */
package com.lanteria.excelsior.activities;

import com.lanteria.excelsior.models.actionlist.PostContent;
import com.lanteria.excelsior.models.content.publishing.PublisherConfig;

public final class PreviewPostActivity_MembersInjector {
  /**
   * injectText writes its String argument to the date field.
   */
  public static void injectText(PreviewPostActivity instance, String date) {
    instance.date = date;
  }

  public static void injectPostContent(PreviewPostActivity instance,
      PostContent postContent) {
    instance.postContent = postContent;
  }

  public static void injectPublisherConfig(PreviewPostActivity instance,
      PublisherConfig publisherConfig) {
    instance.publisherConfig = publisherConfig;
  }
}
