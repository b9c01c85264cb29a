package com.renbetia.networking.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.renbetia.constants.ApiConstants;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client of the fee portal's REST API (replies parsed with Gson, callbacks on
 * the main thread), at the address the server setting gives.
 */
public class ApiClient {

    /**
     * Retrofit requires a base URL that ends in "/", so keep the trailing slash.
     */
    private static final String BASE_URL = "https://api.feeportal.example/api/";

    /**
     * A new Retrofit is built on every call; callbacks are posted to the main looper so they can
     * touch views.
     */
    public static Retrofit getRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(ApiConstants.route(BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
