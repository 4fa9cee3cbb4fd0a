/*
 * Retrofit converter factory that handles only the exact String type in both directions, sending
 * strings as text/plain bodies.
 */
package com.torrovo.circuit.http;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Converts String request and response bodies as plain text.
 */
public class ToStringConverterFactory extends Converter.Factory {
    private static final MediaType MEDIA_TYPE = MediaType.Companion.parse("text/plain");

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        if (String.class.equals(type)) {
            return (Converter<String, RequestBody>) value -> RequestBody.create(MEDIA_TYPE, value);
        }
        // A null return makes Retrofit pass over this factory and ask the next registered
        // converter factory.
        return null;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (String.class.equals(type)) {
            // string() reads the whole body into memory, decoding it by its charset, and closes
            // it.
            return (Converter<ResponseBody, String>) value -> value.string();
        }
        return null;
    }
}
