/*
 * Request body carrying only a card status string.
 */
package com.lanteria.excelsior.models.actionlist

data class UpdateCardStatusRequest(
  private val status: String
)
