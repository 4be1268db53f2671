/*
 * Reads a Timestamp from a JSON number taken as milliseconds since the epoch; a non-primitive
 * element makes getAsJsonPrimitive throw.
 */
package com.lanteria.login.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.sql.Timestamp;

public class TimestampDeserializer implements JsonDeserializer<Timestamp> {
  @Override
  public Timestamp deserialize(JsonElement json, Type typeOfT,
      JsonDeserializationContext context) throws JsonParseException {
    return new Timestamp(json.getAsJsonPrimitive().getAsLong());
  }
}
