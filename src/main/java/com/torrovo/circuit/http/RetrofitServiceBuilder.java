package com.torrovo.circuit.http;

import com.torrovo.circuit.sessionstore.SessionStore;

import java.net.CookieHandler;
import java.net.Proxy;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Collects client and Retrofit settings. Each createService call builds its own client and
 * Retrofit from the current settings.
 */
public class RetrofitServiceBuilder {
    private static final long DEFAULT_TIMEOUT = 4L;
    private static final String TAG = "RetrofitServiceBuilder";
    private final OkHttpClient.Builder mOkHttpBuilder;
    private final Retrofit.Builder mRetrofitBuilder;

    public RetrofitServiceBuilder(CookieHandler cookieHandler) {
        mRetrofitBuilder = new Retrofit.Builder();
        mOkHttpBuilder = new OkHttpClient.Builder();

        TimeUnit unit = TimeUnit.SECONDS;
        mOkHttpBuilder.connectTimeout(DEFAULT_TIMEOUT, unit);
        mOkHttpBuilder.readTimeout(DEFAULT_TIMEOUT, unit);
        mOkHttpBuilder.writeTimeout(DEFAULT_TIMEOUT, unit);
        mOkHttpBuilder.hostnameVerifier(new CircuitHostnameVerifier());
        mOkHttpBuilder.cookieJar(new JavaNetCookieJar(cookieHandler));
    }

    public RetrofitServiceBuilder withCallAdapterFactory(CallAdapter.Factory factory) {
        Objects.requireNonNull(factory, "factory == null");
        // Custom call adapters go ahead of the platform defaults in createService. Retrofit uses
        // the first factory that accepts a return type, so these are asked first.
        mRetrofitBuilder.addCallAdapterFactory(factory);
        return this;
    }

    public RetrofitServiceBuilder withConverterFactory(Converter.Factory factory) {
        Objects.requireNonNull(factory, "factory == null");
        // Custom converters sit after BuiltInConverters and before the platform default
        // converters.
        mRetrofitBuilder.addConverterFactory(factory);
        return this;
    }

    public RetrofitServiceBuilder withLoggingEnabled(SessionStore sessionStore) {
        HttpObfuscatingLoggingInterceptor httpLoggingInterceptor = new HttpObfuscatingLoggingInterceptor(sessionStore);
        httpLoggingInterceptor.setLevel(HttpObfuscatingLoggingInterceptor.Level.BODY);
        // BODY level means whole request and response bodies pass through this interceptor.
        mOkHttpBuilder.addInterceptor(httpLoggingInterceptor);
        return this;
    }

    public RetrofitServiceBuilder withNetworkInterceptor(Iterable<Interceptor> interceptors) {
        for (Interceptor interceptor : interceptors) {
            // Added in iteration order after any network interceptors already registered.
            mOkHttpBuilder.addNetworkInterceptor(interceptor);
        }
        return this;
    }

    public RetrofitServiceBuilder withProxy(Proxy proxy) {
        mOkHttpBuilder.proxy(proxy);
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
        OkHttpClient okHttpClient = mOkHttpBuilder.build();
        Objects.requireNonNull(baseUrl, "baseUrl == null");
        // Retrofit rejects a base URL whose path does not end with a slash: a path ending in /api
        // is rejected while /api/ passes. Relative endpoint paths resolve against the last slash,
        // so a missing slash would drop the final segment. Its built-in converters come first,
        // then the custom ones, then the platform defaults; custom call adapters go ahead of the
        // platform defaults. Both lists are copied, so later with* calls on this builder do not
        // change services already created.
        return mRetrofitBuilder.baseUrl(baseUrl).client(okHttpClient).build().create(serviceClass);
    }
}
