/*
 * Converts between Date and ISO 8601 text. Parsing tries the pattern without an offset first, then
 * the one with an offset; formatting always writes the offset form in UTC.
 */
package com.lanteria.login.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.commons.lang3.time.DateFormatUtils;
import org.apache.commons.lang3.time.DateUtils;

public final class TimestampUtils {

  private TimestampUtils() {

  }

  public static Date parseTimestamp(String timestamp) throws ParseException {
    return DateUtils.parseDate(timestamp,
        Locale.getDefault(),
        DateFormatUtils.ISO_8601_EXTENDED_DATETIME_FORMAT.getPattern(),
        DateFormatUtils.ISO_8601_EXTENDED_DATETIME_TIME_ZONE_FORMAT.getPattern());
  }

  public static String formatTimestamp(Date date) {
    SimpleDateFormat sdf = new SimpleDateFormat(DateFormatUtils.ISO_8601_EXTENDED_DATETIME_TIME_ZONE_FORMAT.getPattern(), Locale.getDefault());
    // Pinning UTC makes the output independent of the device's time zone setting.
    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
    return sdf.format(date);
  }

}
