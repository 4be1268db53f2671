/*
 * Retrofit converter factory that looks up a Gson type adapter for each declared body type and
 * wraps it in the matching request or response converter. It accepts every type and ignores the
 * annotations and the Retrofit instance. Because Retrofit asks factories in order, any factory
 * registered after this one never sees a body.
 */
package com.lanteria.login.net;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class HearsayGsonConverterFactory extends Converter.Factory {

    private final Gson gson;

    /**
     * Private, so instances come only from create. A null Gson fails here at setup instead of on
     * the first request.
     */
    private HearsayGsonConverterFactory(Gson gson) {
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        this.gson = gson;
    }

    public static HearsayGsonConverterFactory create(Gson gson) {
        return new HearsayGsonConverterFactory(gson);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // Responses go through the lenient reader in HearsayGsonResponseBodyConverter; requests
        // use the plain writer.
        return new HearsayGsonResponseBodyConverter<>(gson, adapter);
    }
}
