/*
 * Converts between ISO-8601 strings, epoch milliseconds, localized display text and
 * GregorianCalendar values. Commons Lang does the parsing, and default-locale java.text formats or
 * Android's DateUtils do the formatting. The calendar setters change and return the calendar they
 * are given.
 */
package com.lanteria.excelsior.utils;

import android.content.Context;
import android.text.format.DateUtils;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.apache.commons.lang3.time.DateFormatUtils;

public final class TimestampUtils {

    public static Date parseDate(String date) throws ParseException {
        // The zone-less pattern is tried first, then the one with an offset; ParseException is
        // thrown when neither fits. A zone-less string is read in the default time zone.
        return org.apache.commons.lang3.time.DateUtils.parseDate(date, Locale.getDefault(),
                DateFormatUtils.ISO_8601_EXTENDED_DATETIME_FORMAT.getPattern(),
                DateFormatUtils.ISO_8601_EXTENDED_DATETIME_TIME_ZONE_FORMAT.getPattern());
    }

    public static String formatDate(long time) {
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
        // Timestamp is a Date subclass, so the milliseconds go straight into the default locale's
        // SHORT date style.
        return dateFormat.format(new Timestamp(time));
    }

    public static String formatDateTime(Context context, long time) {
        // DateUtils takes wording and 12- or 24-hour clock from the context's locale and settings;
        // the abbreviation flags shorten weekday, month and time.
        return DateUtils.formatDateTime(context, time,
                DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_WEEKDAY
                        | DateUtils.FORMAT_SHOW_YEAR
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_TIME
                        | DateUtils.FORMAT_ABBREV_ALL);
    }

    public static String formatDateTimeCompact(Context context, long time) {
        // Same flags as formatDateTime without the time ones, so only weekday and date with year
        // appear.
        return DateUtils.formatDateTime(context, time,
                DateUtils.FORMAT_SHOW_WEEKDAY
                        | DateUtils.FORMAT_SHOW_YEAR
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
    }

    public static String formatTime(long time) {
        DateFormat dateFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
        return dateFormat.format(new Timestamp(time));
    }

    // Returns a calendar set to one second before the current time.
    public static GregorianCalendar createOneSecondAgoCalendar() {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(calendar.getTimeInMillis() - 1000);
        return calendar;
    }

    public static boolean isInFuture(GregorianCalendar publishAt) {
        // Strictly later: a time equal to the current millisecond is not in the future.
        return publishAt.getTimeInMillis() > System.currentTimeMillis();
    }

    /**
     * Seconds and milliseconds keep their old values; HOUR_OF_DAY is 24-hour, so 14 means 2 p.m.
     */
    public static GregorianCalendar setTime(GregorianCalendar dateTime, int hour, int minute) {
        dateTime.set(Calendar.HOUR_OF_DAY, hour);
        dateTime.set(Calendar.MINUTE, minute);
        return dateTime;
    }

    public static GregorianCalendar setDate(GregorianCalendar dateTime, int year, int month,
                                            int dayOfMonth) {
        dateTime.set(Calendar.YEAR, year);
        // Month is zero-based, so 0 is January. The default calendar is lenient, so day 31 with
        // month 1 rolls into March instead of failing.
        dateTime.set(Calendar.MONTH, month);
        dateTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        return dateTime;
    }

    private TimestampUtils() { }
}
