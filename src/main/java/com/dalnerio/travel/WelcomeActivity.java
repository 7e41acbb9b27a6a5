/*
 * Requests the key and city list first, and moves on whether or not that request works. Only a 2xx
 * reply with a parsed body and success true fills the two static fields; otherwise they keep their
 * earlier values, null on a first launch. next then checks the saved session to pick Home or login
 * and finishes this screen.
 */
package com.dalnerio.travel;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dalnerio.model.ApiClient;
import com.dalnerio.model.BaseResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher: loads the maps key and the allowed cities, then opens Home when a session is saved,
 * else the login screen.
 */
public class WelcomeActivity extends AppCompatActivity {

    /**
     * Static so other screens read them without a reference to this activity; they last only as
     * long as the process.
     */
    public static String API_KEY;
    public static List<String> CITIES;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        ApiClient.getService().getAPI().enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    API_KEY = response.body().getApi();
                    CITIES = response.body().getCities().getName();
                }
                next();
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                next();
            }
        });
    }

    private void next() {
        boolean logged = SharedPrefManager.getInstance(this).isLoggedIn();
        startActivity(new Intent(this, logged ? HomeActivity.class : LoginActivity.class));
        finish();
    }
}
