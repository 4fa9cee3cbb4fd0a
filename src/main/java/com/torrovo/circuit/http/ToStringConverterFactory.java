package com.torrovo.circuit.http;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

import unnamed.MediaTypes2;
import unnamed.RequestBody2;
import unnamed.ResponseBody;

/**
 * Converts String request and response bodies as plain text.
 */
public class ToStringConverterFactory extends Converter.Factory {
    private static final MediaTypes2 MEDIA_TYPE = MediaTypes2.Companion.parse("text/plain");

    @Override
    public Converter<?, RequestBody2> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Only the exact String type is handled. Returning null lets Retrofit try the next
        // converter factory.
        if (String.class.equals(type)) {
            return (Converter<String, RequestBody2>) value -> RequestBody2.create(MEDIA_TYPE, value);
        }
        return null;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (String.class.equals(type)) {
            // The whole response body is read into a single String.
            return (Converter<ResponseBody, String>) value -> value.string();
        }
        return null;
    }
}
