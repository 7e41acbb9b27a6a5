/*
 * Lets the user pick up to two images with the system content picker and upload them as multipart
 * requests through ApiClient's service. The "type" extra picks the mode: "profile" hides the
 * second picker and sends only frontUri through uploadImage, while any other value keeps both
 * pickers and sends each picked image through uploadDocument with a side label of "frontal" or
 * "traseira". The two launcher callbacks write frontUri and backUri, the send button reads them,
 * and a successful document upload clears its own Uri. Each upload shows a dialog, buffers the
 * whole image with getBytes, and enqueues a Retrofit call whose callbacks dismiss that dialog.
 */
package com.dalnerio.travel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.FirebaseDatabase;
import com.dalnerio.model.ApiClient;
import com.dalnerio.model.ImageResponse;
import com.dalnerio.travel.databinding.ActivityUpdateProfilePicBinding;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateProfilePicActivity extends AppCompatActivity {

    /**
     * Inflated in onCreate before setContentView; every widget this activity touches is reached
     * through it.
     */
    private ActivityUpdateProfilePicBinding binding;
    /**
     * frontUri holds the first picker's image (textView68, imageView20) and goes up as the profile or
     * "frontal" photo; backUri holds the second (textView69, imageView21) and goes up as "traseira".
     */
    private Uri backUri,frontUri;
    private String type,frontal,traseira;
    /**
     * Both launchers are registered in onCreate, because the Activity Result API requires
     * registration before the activity is started; each launcher writes only its own Uri field.
     */
    private ActivityResultLauncher<Intent> frontPickerLauncher;
    private ActivityResultLauncher<Intent> backPickerLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUpdateProfilePicBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#FFC107"));

        // Only the exact string "profile" selects profile mode; every other value falls into the
        // document branches below.
        type = getIntent().getStringExtra("type");

        // INVISIBLE hides the second label and card but keeps their layout space, so the first
        // picker stays in place; document mode relabels both pickers instead.
        if (type.equals("profile")){ binding.textView69.setVisibility(View.INVISIBLE); binding.cardView5.setVisibility(View.INVISIBLE); }
        else {binding.textView68.setText("Foto Frontal"); binding.textView69.setText("Foto Traseira");}

        frontPickerLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    // A cancelled pick or an empty result leaves the previous frontUri and preview
                    // untouched, so backing out of a re-pick keeps the earlier image.
                    if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                        frontUri = result.getData().getData();
                        binding.imageView20.setImageURI(frontUri);
                    }
                });

        backPickerLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                        backUri = result.getData().getData();
                        binding.imageView21.setImageURI(backUri);
                    }
                });

        binding.textView68.setOnClickListener(view -> {
            Intent imagePickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
            imagePickerIntent.setType("image/*");
            frontPickerLauncher.launch(imagePickerIntent);

        });
        binding.textView69.setOnClickListener(view -> {
            Intent imagePickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
            imagePickerIntent.setType("image/*");
            backPickerLauncher.launch(imagePickerIntent);
        });

        // In profile mode only frontUri counts. In document mode either side may be sent alone, and
        // when both are picked they go as two separate requests, each with its own progress
        // dialog.
        binding.textView70.setOnClickListener(view -> {
            if (type.equals("profile")){
                if(frontUri != null){
                    // The user id comes from SharedPrefManager.getId() and goes up as a plain-text
                    // form part next to the image.
                    uploadImage(SharedPrefManager.getId(),frontUri);
                }
                else Toast.makeText(this, "Escolhe a foto para carregar", Toast.LENGTH_SHORT).show();
            }
            else {
                if(frontUri == null && backUri ==  null){
                    Toast.makeText(this, "Escolhe a foto para carregar", Toast.LENGTH_SHORT).show();
                }else {
                    if(frontUri !=  null){ uploadImageFront(SharedPrefManager.getId(),frontUri);}
                    if(backUri !=  null){uploadImageTra(SharedPrefManager.getId(),backUri);}
                }
            }
        });

    }

    /**
     * Profile upload: on a successful response it stores the returned image through
     * SharedPrefManager and finishes the activity; on an HTTP error it only shows a toast, so the
     * activity and frontUri stay as they were for another try. This dialog is cancelable, unlike
     * the document uploads.
     */
    private void uploadImage(String user ,Uri uri){
        if(uri == null) {
            return;
        }
        Dialog dialog = new Dialog(this);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.uploading);
        TextView txt = dialog.findViewById(R.id.uploadTxt);
        dialog.getWindow().setBackgroundDrawable(getDrawable(R.drawable.transparent));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog.show();

        // try-with-resources closes the stream once the bytes are read; the request carries the
        // buffered array, so the stream is not needed after this block, and a failure to open or
        // read lands in the catch.
        try (InputStream iStream =   getContentResolver().openInputStream(uri)) {

            byte[] inputData = getBytes(iStream);
            // The entire image is held in memory as one array, so the request size equals the file
            // size.
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), inputData);

            // The part is named "image" and its file name is the current time in milliseconds plus
            // ".jpg", whatever format was actually picked.
            MultipartBody.Part part = MultipartBody.Part.createFormData("image", System.currentTimeMillis() + ".jpg", requestBody);
            RequestBody user_id = RequestBody.create(MediaType.parse("text/plain"), user);

            Call<ImageResponse> call = ApiClient.getService().uploadImage(part,user_id);

            // enqueue returns at once; Retrofit on Android delivers these callbacks on the main
            // thread, which is why they can dismiss the dialog and show toasts directly.
            call.enqueue(new Callback<ImageResponse>() {
                @Override
                public void onResponse(Call<ImageResponse> call, Response<ImageResponse> response) {
                    dialog.dismiss();
                    if (response.isSuccessful()){
                        // The stored value is what the server returned, not the local Uri, so
                        // other screens that read the profile image from SharedPrefManager see the
                        // uploaded copy.
                        SharedPrefManager.getInstance(UpdateProfilePicActivity.this).updateImageProfile(response.body().getImage());
                        Toast.makeText(getApplicationContext(), "Imagem atualizada!", Toast.LENGTH_SHORT).show();
                        UpdateProfilePicActivity.this.finish();
                    }else {
                        Toast.makeText(getApplicationContext(), "Erro ao atualizar", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ImageResponse> call, Throwable t) {
                    // A network failure leaves frontUri set, so pressing send again re-uploads the
                    // same image.
                    Toast.makeText(UpdateProfilePicActivity.this, "Tente mais tarde.", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            });

        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(this, "Falha ao abrir imagem", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Reads in 1024-byte chunks until read returns -1, writing only len bytes each time because a
     * read may fill the buffer partly; if the reads return 1024, 1024 and 452, the result holds
     * 2500 bytes. The stream is left open for the caller to close.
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

    /**
     * Front document upload: same request building as uploadImage, but it calls uploadDocument
     * with the "frontal" label and, on success, neither finishes the activity nor stores anything
     * locally.
     */
    private void uploadImageFront(String user ,Uri uri){
        if(uri == null) {
            return;
        }
        Dialog dialog = new Dialog(this);
        // Not cancelable, so the user cannot leave the dialog until a callback or the catch block
        // dismisses it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.uploading);
        TextView txt = dialog.findViewById(R.id.uploadTxt);
        dialog.getWindow().setBackgroundDrawable(getDrawable(R.drawable.transparent));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog.show();

        try (InputStream iStream =   getContentResolver().openInputStream(uri)) {

            byte[] inputData = getBytes(iStream);
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), inputData);

            MultipartBody.Part part = MultipartBody.Part.createFormData("image", System.currentTimeMillis() + ".jpg", requestBody);
            RequestBody user_id = RequestBody.create(MediaType.parse("text/plain"), user);

            // The third argument tells the server which side of the document this image is.
            Call<ImageResponse> call = ApiClient.getService().uploadDocument(part,user_id,"frontal");

            call.enqueue(new Callback<ImageResponse>() {
                @Override
                public void onResponse(Call<ImageResponse> call, Response<ImageResponse> response) {
                    dialog.dismiss();
                    if (response.isSuccessful()){
                        dialog.dismiss();
                        // Clearing frontUri means a later press of send will not upload the front
                        // again, although imageView20 still shows the picture.
                        UpdateProfilePicActivity.this.frontUri = null;
                        if (!response.isSuccessful()){
                            Toast.makeText(getApplicationContext(), "Erro ao atualizar", Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        dialog.dismiss();
                        // On an HTTP error frontUri is kept, so the next press of send retries
                        // this side.
                        Toast.makeText(getApplicationContext(), "Tente mais tarde.", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ImageResponse> call, Throwable t) {
                    Toast.makeText(UpdateProfilePicActivity.this, "Falha ao abrir imagem", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            });

        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(this, "Falha ao abrir imagem", Toast.LENGTH_SHORT).show();
            // The dialog is already showing when reading the image fails, so it has to be dismissed
            // here or it would block the screen.
            dialog.dismiss();
        }

    }

    /**
     * Uploads the back document photo under "traseira"; each side's successful response clears
     * its own picked image.
     */
    private void uploadImageTra(String user ,Uri uri){
        if(uri == null) {
            return;
        }
        Dialog dialog = new Dialog(this);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.uploading);
        TextView txt = dialog.findViewById(R.id.uploadTxt);
        dialog.getWindow().setBackgroundDrawable(getDrawable(R.drawable.transparent));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog.show();

        try (InputStream iStream =   getContentResolver().openInputStream(uri)) {

            byte[] inputData = getBytes(iStream);
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), inputData);

            MultipartBody.Part part = MultipartBody.Part.createFormData("image", System.currentTimeMillis() + ".jpg", requestBody);
            RequestBody user_id = RequestBody.create(MediaType.parse("text/plain"), user);

            // Same request as the front upload, differing only in the "traseira" label.
            Call<ImageResponse> call = ApiClient.getService().uploadDocument(part,user_id,"traseira");

            call.enqueue(new Callback<ImageResponse>() {
                @Override
                public void onResponse(Call<ImageResponse> call, Response<ImageResponse> response) {
                    dialog.dismiss();
                    if (response.isSuccessful()){
                        dialog.dismiss();
                        if (response.isSuccessful()){
                            // clear the back pick once its upload is done; the front one clears on its own
                            UpdateProfilePicActivity.this.backUri = null;
                            // This is the only success message in document mode, so when both
                            // sides are sent, only the back side's success is announced.
                            Toast.makeText(getApplicationContext(), "Documento atualizado, aguarde a verificação!", Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(getApplicationContext(), "Erro ao atualizar", Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        dialog.dismiss();
                        // backUri is kept here, so a retry resends the back image.
                        Toast.makeText(getApplicationContext(), "Tente mais tarde", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ImageResponse> call, Throwable t) {
                    dialog.dismiss();
                    Toast.makeText(UpdateProfilePicActivity.this, "Erro ao carregar documento.", Toast.LENGTH_SHORT).show();
                }
            });

        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(this, "Falha ao abrir imagem", Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }

    }

    private void setInfo(String id,String pic) {
        FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
        Map<String,Object> map = new HashMap<>();
        map.put("picture",pic);

        firebaseDatabase.getReference("Users").child(id).updateChildren(map).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    SharedPrefManager.getInstance(UpdateProfilePicActivity.this).setProfile(pic);
                    UpdateProfilePicActivity.this.finish();
                    Toast.makeText(UpdateProfilePicActivity.this, "Actualizado com sucesso", Toast.LENGTH_SHORT).show();
                }
                else {
                    UpdateProfilePicActivity.this.finish();
                    Toast.makeText(UpdateProfilePicActivity.this, "Erro na actualização, tente mais tarde.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void setInfoMore(String id,String pic) {
        FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
        Map<String,Object> map = new HashMap<>();
        map.put("frontal",frontal);
        map.put("traseira",traseira);
        map.put("status","active");
        firebaseDatabase.getReference("Users").child(id).updateChildren(map).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    UpdateProfilePicActivity.this.finish();
                    Toast.makeText(UpdateProfilePicActivity.this, "Actualizado com sucesso", Toast.LENGTH_SHORT).show();
                }
                else {
                    UpdateProfilePicActivity.this.finish();
                    Toast.makeText(UpdateProfilePicActivity.this, "Erro na actualização, tente mais tarde.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
