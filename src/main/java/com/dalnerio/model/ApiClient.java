package com.dalnerio.model;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Holds the Retrofit service of the app's backend. The system property "dalnerio.host" (a base URL
 * such as http://127.0.0.1:8080/) points every host the code names at one machine; without it the
 * hosts stay as written.
 */
public class ApiClient {

    private static final String BASE_URL = "https://backend.example/app/";
    private static ApiService service;

    /**
     * The given URL with its scheme and host replaced by the "dalnerio.host" setting, when set.
     */
    public static String host(String url) {
        String local = System.getProperty("dalnerio.host");
        return local == null ? url : url.replaceFirst("^https?://[^/]+/", local);
    }

    public static synchronized ApiService getService() {
        if (service == null) {
            // Scalars first, so a String part such as uploadDocument's column goes out as plain text.
            service = new Retrofit.Builder()
                    .baseUrl(host(BASE_URL))
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return service;
    }
}
