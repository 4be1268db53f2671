/*
 * Gson adapter that writes dates as UTC ISO 8601 strings through TimestampUtils and reads them
 * back. When reading, it narrows the parsed Date to whichever of Date, Timestamp or java.sql.Date
 * Gson asked for. Parse failures surface as a JsonSyntaxException carrying the offending text.
 */
package com.lanteria.login.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.Date;

public final class DateAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {

  @Override
  public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
    String dateFormatAsString = TimestampUtils.formatTimestamp(src);
    return new JsonPrimitive(dateFormatAsString);
  }

  @Override
  public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
    // Objects and arrays are rejected here; numbers pass this check and are parsed from their
    // text, so they fail unless they match a date pattern.
    if (!(json instanceof JsonPrimitive)) {
      throw new JsonParseException("The date should be a string value");
    }

    Date date = parseDate(json);
    if (typeOfT == Date.class) {
      return date;
    } else if (typeOfT == Timestamp.class) {
      return new Timestamp(date.getTime());
    } else if (typeOfT == java.sql.Date.class) {
      return new java.sql.Date(date.getTime());
    } else {
      // Any other requested type ends in an unchecked IllegalArgumentException rather than a
      // JsonParseException.
      throw new IllegalArgumentException(DateAdapter.class + " cannot deserialize to " + typeOfT);
    }
  }

  private Date parseDate(JsonElement json) {
    try {
      return TimestampUtils.parseTimestamp(json.getAsString());
    } catch (ParseException e) {
      throw new JsonSyntaxException(json.getAsString(), e);
    }
  }
}
