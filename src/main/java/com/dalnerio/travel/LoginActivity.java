/*
 * Reads the email and password fields, rejects empty input locally, then sends both through the
 * shared Retrofit service. A reply counts as a login only when the HTTP status is 2xx, the body
 * parsed and its success flag is true; then SharedPrefManager saves it and Home replaces this
 * screen.
 */
package com.dalnerio.travel;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalnerio.model.ApiClient;
import com.dalnerio.model.LoginResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Logs in with email and password; on success the user is saved and Home opens.
 */
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        EditText email = findViewById(R.id.editTextEmail);
        EditText password = findViewById(R.id.editTextTextPassword);

        findViewById(R.id.textView).setOnClickListener(v -> startActivity(new Intent(this, RecoveryAccountActivity.class)));

        findViewById(R.id.btnEnter).setOnClickListener(v -> {
            String mail = email.getText().toString().trim();
            String pass = password.getText().toString().trim();

            // Checked after trimming, so a field holding only spaces counts as empty and no
            // request is sent.
            if (mail.isEmpty() || pass.isEmpty()) {
                Toast.makeText(this, "preencha todos os campos", Toast.LENGTH_SHORT).show();
                return;
            }

            ApiClient.getService().loginUser(mail, pass).enqueue(new Callback<LoginResponse>() {
                @Override
                public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                    // All three checks are needed: an error status leaves body() null, and a
                    // parsed body can still carry success false.
                    if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                        SharedPrefManager.getInstance(LoginActivity.this).saveUser(response.body());
                        startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                        // finish takes login off the back stack, so Back from Home does not come
                        // here.
                        finish();
                    } else if (response.body() != null) {
                        Toast.makeText(LoginActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(LoginActivity.this, "Erro ao entrar", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<LoginResponse> call, Throwable t) {
                    // Covers network errors and replies Gson cannot parse, not HTTP error codes.
                    Toast.makeText(LoginActivity.this, "Erro de conexão", Toast.LENGTH_SHORT).show();
                }
            });
        });
    }
}
