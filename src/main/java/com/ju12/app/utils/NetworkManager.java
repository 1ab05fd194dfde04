/*
 * Lazily creates one Retrofit-backed ApiService shared by the whole process. Gson converts the
 * bodies, and the RxJava adapter makes each endpoint return an Observable.
 */
package com.ju12.app.utils;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the API client once, on first use. The base url is the app's API host unless the system
 * property "api.base.url" points elsewhere (it must end with "/").
 */
public class NetworkManager {

    public static final String BASE_URL = "http://api.arstore.example/";
    public static final String BASE_URL_PROPERTY = "api.base.url";

    /**
     * volatile makes the fully built service visible to other threads once it is published through
     * the double-checked lock.
     */
    private static volatile ApiService sApiService;

    public static ApiService getApiServer() {
        // The outer check avoids locking on every call; the inner one stops two threads that both
        // saw null from building two clients.
        if (sApiService == null) {
            synchronized (NetworkManager.class) {
                if (sApiService == null) {
                    // The system property is only read on the first call, so setting it later has
                    // no effect.
                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl(System.getProperty(BASE_URL_PROPERTY, BASE_URL))
                            .client(new OkHttpClient())
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                            .build();
                    sApiService = retrofit.create(ApiService.class);
                }
            }
        }
        return sApiService;
    }
}
