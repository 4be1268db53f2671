package com.lanteria.login.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.commons.lang3.e.a_2;
import org.apache.commons.lang3.e.b_2;

public final class TimestampUtils {

  private TimestampUtils() {

  }

  public static Date parseTimestamp(String timestamp) throws ParseException {
    return b_2.a(timestamp,
        Locale.getDefault(),
        a_2.b.d(),
        a_2.c.d());
  }

  public static String formatTimestamp(Date date) {
    // A new SimpleDateFormat is built on each call because instances are not thread-safe.
    SimpleDateFormat sdf = new SimpleDateFormat(a_2.c.toString(), Locale.getDefault());
    // Output is always in UTC, whatever the device time zone.
    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
    return sdf.format(date);
  }

}
