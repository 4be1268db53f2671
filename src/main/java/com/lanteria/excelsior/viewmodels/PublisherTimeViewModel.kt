package com.lanteria.excelsior.viewmodels

import android.text.format.DateUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanteria.excelsior.models.responses.NetworkRenderData
import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.TimeZone

class PublisherTimeViewModel : ViewModel() {
    data class PublisherTimeState(
        val timeMode: TimeMode,
        val currentTime: Long,
    )

    /** The selected [TimeMode] together with the time that is to be published */
    val timeState = MutableLiveData<PublisherTimeState>()

    /** Houses the time that is to be published */
    val calendar = GregorianCalendar()

    /** @returns the day index in proper calendar reference frame */
    private fun dayIndex(): Int {
        /**
         * DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday), so Monday gives 1 and Saturday 6.
         */
        val day = calendar[Calendar.DAY_OF_WEEK] - 1
        // Sunday maps to 7 so that the week begins on Monday
        return if (day == 0) 7 else day
    }

    /**
     * Returns the peak time to post for the day held by [calendar]
     *
     * @param networkRenderData Data containing the best posting times
     * @param timeZone The time zone the time is formatted in
     *
     * @return today's peak time if [calendar] is set to today, otherwise the peak time for the
     * calendar's day of the week, or the current time if there is none
     */
    fun formatPeakTime(
        networkRenderData: NetworkRenderData,
        timeZone: TimeZone = TimeZone.getDefault()
    ): String {
        val simpleDateFormat = DateFormat.getTimeInstance(DateFormat.SHORT)
        simpleDateFormat.timeZone = timeZone
        val date = Date()
        // Peak times are multiplied by 1000 because Date.time takes milliseconds, e.g.
        // 1_700_000_000 becomes 1_700_000_000_000.
        val milli = if (DateUtils.isToday(calendar.timeInMillis)) {
            networkRenderData.peakTimeToday * 1000
        } else {
            // A day with no entry falls back to the current time.
            networkRenderData.peakTimePerDay[dayIndex()]
                ?.times(1000)
                ?: Calendar.getInstance().timeInMillis
        }
        date.time = milli
        return simpleDateFormat.format(date)
    }

    fun updateTimeMode(mode: TimeMode) {
        // Only IMMEDIATELY resets the calendar to now. Other modes keep its value.
        if (mode == TimeMode.IMMEDIATELY) { calendar.timeInMillis = Calendar.getInstance().timeInMillis }
        // setValue must run on the main thread.
        timeState.value = PublisherTimeState(mode, calendar.timeInMillis)
    }

    enum class TimeMode {
        IMMEDIATELY,
        CUSTOM_TIME,
        SUGGESTED_TIME,
    }

    companion object
}
