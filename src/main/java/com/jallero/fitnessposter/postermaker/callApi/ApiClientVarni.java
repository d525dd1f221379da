package com.jallero.fitnessposter.postermaker.callApi;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The ad server, which gives the ad unit ids and statuses.
 */
public class ApiClientVarni {
    /** Where the ad server runs; this machine unless set otherwise. */
    public static String BASE_URL = "http://localhost:8093/";

    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
