package com.torrovo.circuit.http;

import com.torrovo.circuit.sessionstore.SessionStore;

import java.net.CookieHandler;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import retrofit2.BuiltInConverters;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.b;
import retrofit2.j;

import unnamed.Executor;
import unnamed.HttpClient;
import unnamed.HttpUrl;
import unnamed.Interceptor2;
import unnamed.JavaNetCookieJar;
import unnamed.Timeouts;

/**
 * Collects client and Retrofit settings. Each createService call builds its own client and
 * Retrofit from the current settings.
 */
public class RetrofitServiceBuilder {
    private static final long DEFAULT_TIMEOUT = 4L;
    private static final String TAG = "RetrofitServiceBuilder";
    private final HttpClient.Builder mOkHttpBuilder;
    private final Retrofit.Builder mRetrofitBuilder;

    public RetrofitServiceBuilder(CookieHandler cookieHandler) {
        mRetrofitBuilder = new Retrofit.Builder();
        mOkHttpBuilder = new HttpClient.Builder();

        TimeUnit unit = TimeUnit.SECONDS;
        mOkHttpBuilder.connectTimeout = Timeouts.checkDuration(unit);
        mOkHttpBuilder.readTimeout = Timeouts.checkDuration(unit);
        mOkHttpBuilder.writeTimeout = Timeouts.checkDuration(unit);
        mOkHttpBuilder.hostnameVerifier = new CircuitHostnameVerifier();
        mOkHttpBuilder.cookieJar = new JavaNetCookieJar(cookieHandler);
    }

    public RetrofitServiceBuilder withCallAdapterFactory(CallAdapter.Factory factory) {
        Objects.requireNonNull(factory, "factory == null");
        // Custom call adapters go ahead of the platform defaults in createService. Retrofit uses
        // the first factory that accepts a return type, so these are asked first.
        mRetrofitBuilder.callAdapterFactories.add(factory);
        return this;
    }

    public RetrofitServiceBuilder withConverterFactory(Converter.Factory factory) {
        Objects.requireNonNull(factory, "factory == null");
        // Custom converters sit after BuiltInConverters and before the platform default
        // converters.
        mRetrofitBuilder.converterFactories.add(factory);
        return this;
    }

    public RetrofitServiceBuilder withLoggingEnabled(SessionStore sessionStore) {
        HttpObfuscatingLoggingInterceptor httpLoggingInterceptor = new HttpObfuscatingLoggingInterceptor(sessionStore);
        httpLoggingInterceptor.setLevel(HttpObfuscatingLoggingInterceptor.Level.BODY);
        // BODY level means whole request and response bodies pass through this interceptor.
        mOkHttpBuilder.addInterceptor(httpLoggingInterceptor);
        return this;
    }

    public RetrofitServiceBuilder withNetworkInterceptor(Iterable<Interceptor2> interceptors) {
        for (Interceptor2 interceptor : interceptors) {
            // Added in iteration order after any network interceptors already registered.
            mOkHttpBuilder.networkInterceptors.add(interceptor);
        }
        return this;
    }

    public RetrofitServiceBuilder withProxy(Proxy proxy) {
        mOkHttpBuilder.proxy = proxy;
        return this;
    }

    public RetrofitServiceBuilder withUserAgentInterceptor(UserAgentInterceptor interceptor) {
        mOkHttpBuilder.addInterceptor(interceptor);
        return this;
    }

    /**
     * This method will create a service based on the provided parameters.
     *
     * @param baseUrl the base URL for the service.
     * @param serviceClass the type of service to create.
     * @return an object representing the service.
     */
    public <T> T createService(String baseUrl, Class<T> serviceClass) {
        // A new client is created on every call rather than shared between services.
        HttpClient okHttpClient = new HttpClient(mOkHttpBuilder);
        Objects.requireNonNull(baseUrl, "baseUrl == null");
        HttpUrl.Builder urlBuilder = new HttpUrl.Builder();
        urlBuilder.parse(null, baseUrl);
        HttpUrl httpUrl = urlBuilder.build();
        List<String> pathSegments = httpUrl.pathSegments;
        // The base URL has to end with a slash, which leaves an empty last path segment
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            // For example, a path ending in /api is rejected while /api/ passes. Relative endpoint
            // paths resolve against the last slash, so a missing slash would drop the final
            // segment.
            throw new IllegalArgumentException("baseUrl must end in /: " + httpUrl);
        }
        mRetrofitBuilder.baseUrl = httpUrl;
        mRetrofitBuilder.callFactory = okHttpClient;
        if (mRetrofitBuilder.baseUrl == null) {
            throw new IllegalStateException("Base URL required.");
        }
        HttpClient callFactory = mRetrofitBuilder.callFactory;
        if (callFactory == null) {
            callFactory = new HttpClient();
        }
        Executor callbackExecutor = j.a;
        b builtInFactories = j.c;
        List<CallAdapter.Factory> callAdapterFactories = new ArrayList<>(mRetrofitBuilder.callAdapterFactories);
        List<? extends CallAdapter.Factory> defaultCallAdapterFactories = builtInFactories.a(callbackExecutor);
        callAdapterFactories.addAll(defaultCallAdapterFactories);
        List<? extends Converter.Factory> defaultConverterFactories = builtInFactories.b();
        // Exact size for all three parts. For example, 2 custom and 1 default converter give a
        // capacity of 4.
        int capacity = mRetrofitBuilder.converterFactories.size() + 1 + defaultConverterFactories.size();
        List<Converter.Factory> converterFactories = new ArrayList<>(capacity);
        // BuiltInConverters must come first so that it claims types such as ResponseBody before
        // any custom converter.
        converterFactories.add(new BuiltInConverters());
        converterFactories.addAll(mRetrofitBuilder.converterFactories);
        converterFactories.addAll(defaultConverterFactories);
        // Both lists are local copies, so later with* calls on this builder do not change services
        // already created.
        return new Retrofit(
                callFactory,
                mRetrofitBuilder.baseUrl,
                Collections.unmodifiableList(converterFactories),
                Collections.unmodifiableList(callAdapterFactories),
                callbackExecutor).create(serviceClass);
    }
}
