/*
 * Finishes a driver's registration by sending a vehicle photo with its marca, vehicle type and
 * service type to the backend. onCreate reads the user id from the intent, registers an image
 * picker whose result stores the chosen Uri and previews it, and wires two clicks. One click opens
 * the picker; the other validates input, settles type and srv from the radio groups and calls
 * uploadImage. uploadImage reads the image into memory, builds a multipart request and enqueues
 * it. On success it opens HomeActivity and closes this screen.
 */
package com.dalnerio.travel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.dalnerio.model.ApiClient;
import com.dalnerio.model.ImageResponse;
import com.dalnerio.travel.databinding.ActivityCompleteDriverRegisterBinding;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CompleteDriverRegisterActivity extends AppCompatActivity {

    private ActivityCompleteDriverRegisterBinding binding;
    /**
     * Set only by the picker callback. It stays null until the user picks an image, and the submit
     * handler refuses to proceed while it is null.
     */
    private Uri imageUri;
    private ActivityResultLauncher<Intent> imagePickerLauncher;
    private static final int PICK_IMAGE_REQUEST = 1;
    /**
     * type and srv start null and are filled on the first submit, either by the group listeners or
     * by the fallback reads; user comes from the id extra.
     */
    private String user, type, srv, livrete, nameBike;
    private Window window;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCompleteDriverRegisterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#FFC107"));

        user = getIntent().getStringExtra("id");

        // The launcher is registered in onCreate, before the activity starts, which the Activity
        // Result API requires.
        imagePickerLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // A cancelled pick, or one with no data, leaves any earlier imageUri and
                    // preview unchanged.
                    if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                        imageUri = result.getData().getData();
                        binding.imageView14.setImageURI(imageUri);
                    }
                }
        );

        binding.textView53.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            imagePickerLauncher.launch(intent);
        });

        binding.textView55.setOnClickListener(view -> {

            if (imageUri == null) {
                Toast.makeText(this, "Selecione a foto da mota", Toast.LENGTH_SHORT).show();
                return;
            }

            // Checks run in order, image first and then marca. Each failure shows a toast and
            // stops before any network call.
            if (binding.edtMarca.getText().toString().trim().equals("")) {
                Toast.makeText(this, "Informe a marca ex. Rico XY-49", Toast.LENGTH_LONG).show();
                return;
            }

            // Each submit click attaches these listeners again, replacing the ones set by the
            // previous click.
            binding.paymentGroup.setOnCheckedChangeListener((group, checkedId) -> {
                if (checkedId == R.id.rbMpesa) {
                    type = "Mota";
                } else if (checkedId == R.id.rbEmola) {
                    type = "Carro";
                } else {
                    // Default to Mota in case none is selected
                    type = "Mota";
                }
            });

            binding.srviceGroup.setOnCheckedChangeListener((group, checkedId) -> {
                if (checkedId == R.id.taxi) {
                    srv = "Taxi";
                } else if (checkedId == R.id.entrega) {
                    srv = "Entrega";
                } else {
                    // Default to Taxi in case none is selected
                    srv = "Taxi";
                }
            });

            // The listeners only fire on later changes, so take the current selection now
            if (type == null) {
                // Example: with rbEmola checked, type becomes Carro; with rbMpesa or nothing
                // checked, it becomes Mota.
                type = binding.paymentGroup.getCheckedRadioButtonId() == R.id.rbEmola ? "Carro" : "Mota";
            }
            if (srv == null) {
                srv = binding.srviceGroup.getCheckedRadioButtonId() == R.id.entrega ? "Entrega" : "Taxi";
            }

            String marca = binding.edtMarca.getText().toString().trim();
            uploadImage(user, imageUri,marca,type,srv);
        });

    }

    private void uploadImage(String user, Uri imageUri, String bike, String type, String service) {
        // Repeats the click handler's check, so a direct call with a null Uri does nothing and
        // shows no dialog.
        if (imageUri == null) return;

        // Loading Dialog
        Dialog dialog = new Dialog(this);
        // The dialog is cancelable, so back can close it while the enqueued request keeps running.
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.uploading);
        TextView txt = dialog.findViewById(R.id.uploadTxt);
        dialog.getWindow().setBackgroundDrawable(getDrawable(R.drawable.transparent));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();

        // try-with-resources closes the stream when the block ends. The whole image is held in
        // memory as one byte array before upload.
        try (InputStream inputStream = getContentResolver().openInputStream(imageUri)) {
            byte[] bytes = getBytes(inputStream);

            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), bytes);
            // The part is named image, and its file name comes from the current time in
            // milliseconds (a time of 123456 gives 123456.jpg), with the .jpg suffix whatever
            // format was picked.
            MultipartBody.Part body = MultipartBody.Part.createFormData("image", System.currentTimeMillis() + ".jpg", requestFile);

            RequestBody userId= RequestBody.create(MediaType.parse("text/plain"), user);
            RequestBody marca = RequestBody.create(MediaType.parse("text/plain"), bike);
            RequestBody typ = RequestBody.create(MediaType.parse("text/plain"), type);
            RequestBody srvc = RequestBody.create(MediaType.parse("text/plain"), service);
            ApiClient.getService().uploadImageVeiculo(body, userId, marca, typ,srvc)
                    .enqueue(new Callback<ImageResponse>() {
                        @Override
                        public void onResponse(Call<ImageResponse> call, Response<ImageResponse> response) {
                            // The dialog is dismissed first, whatever the outcome.
                            dialog.dismiss();
                            // On a 2xx reply the server message is shown, HomeActivity is started,
                            // and finish() removes this screen so back does not return to it.
                            if (response.isSuccessful()) {
                                Toast.makeText(
                                        getApplicationContext(),
                                        response.body().getMessage(),
                                        Toast.LENGTH_SHORT
                                ).show();
                                startActivity(new Intent(CompleteDriverRegisterActivity.this, HomeActivity.class));
                                finish();
                            }else {
                                // On an error status, the toast uses the body's message and falls
                                // back to the HTTP status message when the body is null.
                                Toast.makeText(
                                        getApplicationContext(),
                                        response.body() != null ? response.body().getMessage() : response.message(),
                                        Toast.LENGTH_SHORT
                                ).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<ImageResponse> call, Throwable t) {
                            // onFailure covers transport problems such as no connection, and shows
                            // the throwable's message directly.
                            dialog.dismiss();
                            Toast.makeText(
                                CompleteDriverRegisterActivity.this,
                                t.getMessage(),
                                Toast.LENGTH_SHORT
                            ).show();
                        }

                    });
        } catch (Exception e) {
            // Failures while opening or reading the image or building the parts land here. The
            // dialog is closed, and when the failure comes before enqueue no request is sent.
            dialog.dismiss();
            e.printStackTrace();
            Toast.makeText(this, "Falha ao carregar imagem", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies the stream into memory in chunks of up to 1024 bytes until read returns -1. For
     * example, a 2500-byte image can take reads of 1024, 1024 and 452 bytes, though read may
     * return fewer per call. An empty stream gives an empty array.
     */
    private byte[] getBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];
        int len;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }
        return byteBuffer.toByteArray();
    }

}
