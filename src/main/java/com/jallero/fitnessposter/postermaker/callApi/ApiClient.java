/*
 * Builds the Retrofit clients for both servers. Each getClient call builds a new client from
 * BASE_URL as it is at that moment.
 */
package com.jallero.fitnessposter.postermaker.callApi;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The poster catalogue server.
 */
public class ApiClient {
    /** Where the catalogue server runs; this machine unless set otherwise. */
    public static String BASE_URL = "http://localhost:8093/";

    public static Retrofit getClient() {
        return retrofit(BASE_URL);
    }

    /** A client of the server at this URL, reading its JSON with Gson. */
    static Retrofit retrofit(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
