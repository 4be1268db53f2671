/*
 * Immutable screen snapshot; ActionListViewModel replaces it whole on each status change.
 */
package com.lanteria.excelsior.viewmodels

import com.lanteria.excelsior.models.actionlist.ActionCard

data class ActionListState(
    val actionCards: List<ActionCard> = emptyList(),
    val loadingStatus: LoadingStatus = LoadingStatus.NONE,
    val error: Throwable? = null
)
