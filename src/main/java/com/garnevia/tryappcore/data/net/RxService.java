/*
 * Creates Retrofit service proxies that all share one OkHttpClient, use RxJava call adapters, and
 * convert bodies with scalars first and Gson second.
 */
package com.garnevia.tryappcore.data.net;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds Retrofit APIs that return RxJava 1 Observables.
 */
public class RxService {
    /**
     * One client for all APIs, so they share its connection pool and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * @param baseUrl must end with '/'
     */
    public static <T> T createApi(Class<T> service, String baseUrl) {
        // A new Retrofit is built on each call. A baseUrl without a trailing slash makes build
        // throw IllegalArgumentException.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(service);
    }
}
