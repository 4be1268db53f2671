/*
 * Formats a nullable Calendar with a SimpleDateFormat pattern (default yyyy-MM-dd) and returns
 * null for a null Calendar.
 */
package com.lanteria.excelsior.utils

import android.text.SpannableStringBuilder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

fun Calendar?.formatCalendar(displayFormat: String = "yyyy-MM-dd", locale: Locale = Locale.getDefault()): String? {
    return this?.let {
        SpannableStringBuilder.valueOf(SimpleDateFormat(displayFormat, locale).format(it.time)).toString()
    }
}
