/*
 * Retrofit converter that parses a response body's character stream into T with a Gson adapter, in
 * lenient mode.
 */
package com.lanteria.login.net;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class HearsayGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    HearsayGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        JsonReader jsonReader = gson.newJsonReader(value.charStream());
        // Lenient mode accepts relaxed JSON, such as unquoted names or single-quoted strings,
        // instead of throwing.
        jsonReader.setLenient(true);
        try {
            // Only the first JSON value is read, so any text after it is not checked.
            return adapter.read(jsonReader);
        } finally {
            // The body is closed whether parsing succeeds or throws.
            value.close();
        }
    }
}
