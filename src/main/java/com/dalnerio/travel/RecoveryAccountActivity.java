/*
 * Two-step password reset. Tapping the send text checks that the phone number is exactly 9
 * characters, disables the control and calls sendOTP; a success reply enables btnEnter, while any
 * other outcome re-enables the send control for another try. btnEnter checks the OTP and a new
 * password of at least 8 characters that matches the repeat field, then recovery posts both values
 * and closes the screen on success. Both requests share one progress dialog, and every callback
 * dismisses it.
 */
package com.dalnerio.travel;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalnerio.model.ApiClient;
import com.dalnerio.model.BaseResponse;
import com.dalnerio.travel.databinding.ActivityRecoveryAccountBinding;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecoveryAccountActivity extends AppCompatActivity {

    private ActivityRecoveryAccountBinding binding;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityRecoveryAccountBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#FFC107"));

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Por favor aguarde...");
        progressDialog.setTitle("Recuperar senha");

        // btnEnter stays disabled and faded until sendOTP receives success=true.
        binding.btnEnter.setEnabled(false);
        binding.btnEnter.setAlpha(0.4f);

        binding.textView175.setOnClickListener(v -> {


            String number = binding.editTextPhone.getText().toString().trim();

            if (number.isEmpty()){
                Toast.makeText(this, "insira o seu número", Toast.LENGTH_SHORT).show();

                return;

            }else if (number.length() != 9){
                Toast.makeText(this, "insira um número válido.", Toast.LENGTH_SHORT).show();
                return;

            }

            // The send control is disabled while the request is pending, which prevents repeat
            // sends; every failure path below re-enables it.
            binding.textView175.setEnabled(false);
            binding.textView175.setAlpha(0.4f);

            progressDialog.show();
            sendOTP(number);

        });

        binding.btnEnter.setOnClickListener(v -> {

            String otp = binding.editTextTextPassword.getText().toString().trim();
            String pass = binding.editPassword.getText().toString().trim();
            String rpass = binding.editPasswordRepeat.getText().toString().trim();

            if (otp.isEmpty()){
                Toast.makeText(this, "insira OTP", Toast.LENGTH_SHORT).show();
                return;
            }

            if (pass.isEmpty()){
                Toast.makeText(this, "insira a nova senha", Toast.LENGTH_SHORT).show();
                return;
            }else if (pass.length() < 8){
                Toast.makeText(this, "A senha deve ter no mímino 8 caracteres", Toast.LENGTH_SHORT).show();
                return;
            }else if (!pass.equals(rpass)){
                Toast.makeText(this, "senhas diferentes", Toast.LENGTH_SHORT).show();
                return;
            }


            // Only the new password and the OTP are passed to recovery; the phone number typed
            // earlier is not sent.
            recovery(pass, otp);


        });

    }

    private void recovery(String newPass, String otp) {

        ApiClient.getService().recovery(newPass, otp).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {

                progressDialog.dismiss();
                // Success needs a 2xx status, a non-null body and the body's success flag all at
                // once.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()){

                    Toast.makeText(RecoveryAccountActivity.this, response.body().getMessage() + " faça login.", Toast.LENGTH_SHORT).show();
                    finish();

                }else {

                    // On failure the send control comes back so a new OTP can be requested;
                    // btnEnter stays enabled from the earlier step.
                    binding.textView175.setEnabled(true);
                    binding.textView175.setAlpha(1f);

                    // For a non-2xx status Retrofit leaves body() null, so the fixed fallback text
                    // is shown.
                    String msg = response.body() != null ? response.body().getMessage() : "Erro inesperado";
                    Toast.makeText(RecoveryAccountActivity.this, "Falha: " + msg, Toast.LENGTH_SHORT).show();

                }

            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {

                progressDialog.dismiss();
                binding.textView175.setEnabled(true);
                binding.textView175.setAlpha(1f);

                Toast.makeText(RecoveryAccountActivity.this, "Erro na rede, verifique a sua conexão.", Toast.LENGTH_SHORT).show();

            }
        });

    }

    private void sendOTP(String number) {

        ApiClient.getService().sendOTP(number).enqueue(new Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {

                progressDialog.dismiss();
                // The body is read as a raw map, so each field is taken out by its JSON key.
                Map<String, Object> resposta = response.body();

                if (response.isSuccessful() && resposta != null){

                    String msg = (String) resposta.get("message");
                    // The casts expect message to be a string and success to be a JSON boolean; a
                    // missing success key cannot be unboxed to boolean.
                    boolean status = (boolean) resposta.get("success");

                    // After a successful send the send control stays disabled, so only one OTP can
                    // be requested from this screen instance.
                    if (status){
                        binding.btnEnter.setAlpha(1f);
                        binding.btnEnter.setEnabled(true);

                    }else {

                        binding.textView175.setAlpha(1f);
                        binding.textView175.setEnabled(true);

                    }

                    Toast.makeText(RecoveryAccountActivity.this, msg, Toast.LENGTH_SHORT).show();



                }else {

                    binding.textView175.setEnabled(true);
                    binding.textView175.setAlpha(1f);

                    // For a non-2xx status the body is null, so the fallback text is shown instead
                    // of a server message.
                    Object msg1 = response.body() != null ? response.body().get("message") : "Erro inesperado";
                    Toast.makeText(RecoveryAccountActivity.this, "Falha: " + msg1, Toast.LENGTH_SHORT).show();

                }


            }

            @Override
            public void onFailure(Call<Map<String, Object>> call, Throwable t) {

                progressDialog.dismiss();
                binding.textView175.setEnabled(true);
                binding.textView175.setAlpha(1f);

                Toast.makeText(RecoveryAccountActivity.this, "Erro na rede, verifique a sua conexão.", Toast.LENGTH_SHORT).show();


            }
        });

    }
}
