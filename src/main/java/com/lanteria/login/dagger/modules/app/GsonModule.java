/*
 * Builds the JSON converter with lenient parsing, snake_case field names and custom Timestamp and
 * Date handling.
 */
package com.lanteria.login.dagger.modules.app;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanteria.login.utils.DateAdapter;
import com.lanteria.login.utils.TimestampDeserializer;

import java.sql.Timestamp;
import java.util.Date;

public class GsonModule {
    Gson createGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setLenient();
        // Maps a Java field userId to the JSON key user_id and back.
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        // Registered by exact type, so Timestamp values skip DateAdapter even though Timestamp
        // extends Date.
        gsonBuilder.registerTypeAdapter(Timestamp.class, new TimestampDeserializer());
        gsonBuilder.registerTypeAdapter(Date.class, new DateAdapter());
        return gsonBuilder.create();
    }
}
