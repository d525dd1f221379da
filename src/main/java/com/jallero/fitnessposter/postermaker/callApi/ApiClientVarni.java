/*
 * Uses ApiClient's builder, so the ad server's answers are read with Gson too; BASE_URL is read on
 * every getClient call.
 */
package com.jallero.fitnessposter.postermaker.callApi;

import retrofit2.Retrofit;

/**
 * The ad server, which gives the ad unit ids and statuses.
 */
public class ApiClientVarni {
    /** Where the ad server runs; this machine unless set otherwise. */
    public static String BASE_URL = "http://localhost:8093/";

    public static Retrofit getClient() {
        return ApiClient.retrofit(BASE_URL);
    }
}
