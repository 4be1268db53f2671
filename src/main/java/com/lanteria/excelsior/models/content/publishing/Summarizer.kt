/*
 * Holds an optional title, URL and summary, plus a list of images that defaults to empty.
 */
package com.lanteria.excelsior.models.content.publishing

data class Summarizer(val title: String? = null,
                      val url: String? = null,
                      val summary: String? = null,
                      val images: List<String> = listOf())
