/*
 * Holds the chosen publish time mode and a time in milliseconds, with equality and hashing over
 * both fields. PublisherViewModel creates it with the current time and divides the date by 1000
 * when publishing.
 */
package com.lanteria.excelsior.viewmodels

import com.lanteria.excelsior.viewmodels.PublisherTimeViewModel.TimeMode

class SelectedTimesState(
    val timeMode: TimeMode,
    val date: Long
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectedTimesState) return false

        if (timeMode != other.timeMode) return false
        if (date != other.date) return false

        return true
    }

    override fun hashCode(): Int {
        var result = timeMode.hashCode()
        result = 31 * result + date.hashCode()
        return result
    }

    override fun toString(): String {
        return "SelectedTimesState(timeMode=$timeMode, date=$date)"
    }
}
