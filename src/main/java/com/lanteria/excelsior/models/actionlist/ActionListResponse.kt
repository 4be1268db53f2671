/*
 * Wraps one page of action cards together with its paging metadata.
 */
package com.lanteria.excelsior.models.actionlist

@Suppress("DataClassPrivateConstructor")
data class ActionListResponse constructor(
    private val meta: ActionListMetaData,
    val actions: List<ActionCard>,
)
