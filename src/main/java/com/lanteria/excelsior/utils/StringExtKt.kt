/*
 * String helpers for HTML text, ISO 8601 timestamps, URL and email checks, and pattern parsing
 * into a Calendar. Parse failures throw rather than returning null, except parseDate on a blank
 * string.
 */
@file:JvmName("StringExtKt")

package com.lanteria.excelsior.utils

import android.text.Html
import android.text.Spanned
import android.util.Patterns
import java.sql.Timestamp
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import org.apache.commons.lang3.time.DateFormatUtils
import org.apache.commons.lang3.time.DateUtils

fun String.fromHtml(flag: Int = Html.FROM_HTML_MODE_LEGACY): Spanned {
    return Html.fromHtml(this, flag)
}

fun String.toShortDate(): String {
    // Tries the ISO pattern without a zone first, then the one with a zone; if neither matches,
    // ParseException is thrown.
    val dateFromISOPattern = DateUtils.parseDate(this, Locale.getDefault(), DateFormatUtils.ISO_8601_EXTENDED_DATETIME_FORMAT.getPattern(), DateFormatUtils.ISO_8601_EXTENDED_DATETIME_TIME_ZONE_FORMAT.getPattern())
    return DateFormat.getDateInstance(DateFormat.SHORT).format(Timestamp(dateFromISOPattern.time))
}

fun String.isBeforeNow(): Boolean {
    val formatter = SimpleDateFormat(DateFormatUtils.ISO_8601_EXTENDED_DATETIME_FORMAT.getPattern(), Locale.getDefault())
    formatter.timeZone = TimeZone.getTimeZone("UTC")
    val nowAsISO = formatter.format(Date())
    // This is a character-by-character comparison with the current UTC time, so it orders
    // correctly only when the receiver uses the same pattern and is in UTC.
    return this < nowAsISO
}

fun String.isValidWebUrl(): Boolean {
    // OkHttp accepts only http or https URLs, so a host without a scheme that the pattern allows
    // still fails.
    return Patterns.WEB_URL.matcher(this).matches() && this.toHttpUrlOrNull() != null
}

fun String.isValidEmail(): Boolean {
    // matches() needs the whole string to fit: 1 to 256 local-part characters, one @, a label,
    // then at least one dot-label.
    return EMAIL_PATTERN.matcher(this).matches()
}

fun String.parseDate(datePattern: String = "yyyy-MM-dd", locale: Locale = Locale.getDefault()): Calendar? {
    if (this.isBlank()) {
        return null
    }

    val date = SimpleDateFormat(datePattern, locale).parse(this)
    val calendar = Calendar.getInstance()
    calendar.time = date
    return calendar
}

/**
 * RegEx to validate the email address
 */
private val EMAIL_PATTERN: Pattern = Pattern.compile(
    "[a-zA-Z0-9å\\+\\.\\_%\\-+']{1,256}" +
            "[\\@]{1}" +
            "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" +
            "([\\.]{1}[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+"
)
