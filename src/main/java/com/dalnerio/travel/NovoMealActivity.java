/*
 * Form that adds a meal to the restaurant held in HomeFragment.myRestaurant. onCreate shows that
 * restaurant's icon and name, keeps its id, starts loading categories into the spinner, registers
 * an image picker whose result is kept in uri, and wires the submit click. Submit checks the
 * fields, strips double quotes and hands off to novoMeal, which reads the picked image into memory
 * and sends it with the text fields as one multipart request, clearing the form on success. The
 * spinner's position indexes straight into categories, so the two must keep the same order.
 */
package com.dalnerio.travel;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dalnerio.travel.ui.home.HomeFragment;
import com.dalnerio.model.ApiClient;
import com.dalnerio.model.BaseResponse;
import com.dalnerio.model.Category;
import com.dalnerio.model.CategoryResponse;
import com.dalnerio.model.Restaurant;
import com.dalnerio.model.RestaurantResponse;
import com.dalnerio.travel.databinding.ActivityNovoMealBinding;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NovoMealActivity extends AppCompatActivity {

    /**
     * Content URI of the picked image; null until an image is picked and set back to null after a
     * successful upload, so each new meal needs a fresh pick.
     */
    private Uri uri;
    private ActivityNovoMealBinding binding;
    private List<Category> categories;
    private ActivityResultLauncher<Intent> imagePickerLauncher;
    /**
     * Numeric id of the selected category, parsed from the Category id string; it stays 0 until
     * the spinner reports a selection.
     */
    private int cate;
    private String restaurantId;
    private Restaurant restaurant;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityNovoMealBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#FFC107"));

        categories = new ArrayList<>();
        // The request is asynchronous, so categories can still be empty when the user submits; the
        // submit check refuses that case.
        getCategories();

        Glide.with(this).load(HomeFragment.myRestaurant.getIcon()).apply(new RequestOptions().placeholder(R.drawable.baseline_report_error)).into(binding.imageView29);
        binding.textView108.setText(HomeFragment.myRestaurant.getName());
        // The submit handler needs this id to be non-null and parses it as an int before sending.
        restaurantId = HomeFragment.myRestaurant.getId();


        // The launcher is registered in onCreate because registerForActivityResult must be called
        // before the activity reaches STARTED.
        imagePickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // A cancelled picker or a result without data leaves the earlier uri and
                    // preview unchanged.
                    if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                        uri = result.getData().getData();

                        // Carregar imagem selecionada no ImageView
                        binding.imageView31.setImageURI(uri);
                    }
                });

        binding.textView110.setOnClickListener((v)->{

            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            imagePickerLauncher.launch(intent);

        });

        binding.spinner4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position is valid for categories because the spinner's name list was built from
                // it in the same order; Integer.parseInt throws NumberFormatException if an id is
                // not numeric.
                cate = Integer.parseInt(categories.get(position).getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        binding.editTextText3.setOnClickListener((v)->{

            if (restaurantId != null){

                // The emptiness checks run on the raw text, before trimming, so a field holding
                // only spaces passes here and then becomes an empty string below.
                if (binding.editTextText.getText().toString().equals("")|| binding.editTextText2.getText().toString().equals("") || binding.editTextNumber.getText().toString().equals("") || uri == null || categories.isEmpty()){

                    Toast.makeText(this, "preenche todos os campos.", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Double quotes are removed from each value; for example, Pizza "Grande" becomes
                // Pizza Grande.
                String name = binding.editTextText.getText().toString().trim().replace("\"","");
                String price = binding.editTextText2.getText().toString().trim().replace("\"","");
                String desc = binding.editTextNumber.getText().toString().trim().replace("\"","");

                // Integer.parseInt throws NumberFormatException if restaurantId is not a whole
                // number.
                novoMeal(
                        Integer.parseInt(restaurantId),
                        cate,
                        name,
                        price,
                        desc,
                        uri
                );


            }else {
                Toast.makeText(this, "Tente novamente mais tarde.", Toast.LENGTH_SHORT).show();
            }
        });


    }

    private void novoMeal(int id, int cate, String name, String price, String desc, Uri uri) {

        if (uri == null){
            return;
        }

        // A non-cancelable dialog blocks the back button until one of the paths below dismisses
        // it.
        Dialog uploadingDialog = new Dialog(this);
        uploadingDialog.setCancelable(false);
        uploadingDialog.setContentView(R.layout.uploading);
        TextView uploadText = uploadingDialog.findViewById(R.id.uploadTxt);
        uploadingDialog.getWindow().setBackgroundDrawable(getDrawable(R.drawable.transparent));
        uploadingDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        uploadingDialog.show();


        // Open an input stream
        try (InputStream iStream = getContentResolver().openInputStream(uri)) {
            // The whole image is held in memory and sent as a single request body.
            byte[] image = getBytes(iStream);

            // Prepare the image file for upload
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), image);
            // The part is named image and given a file name built from the current time in
            // milliseconds plus .jpg, whatever the picked file's real format.
            MultipartBody.Part body = MultipartBody.Part.createFormData("image", System.currentTimeMillis() + ".jpg", requestFile);

            // Prepare other request body data
            RequestBody userRequestBody = RequestBody.create(MediaType.parse("text/plain"), name);
            RequestBody idRequestBody = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(id));
            RequestBody restaurantIdRequestBody = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(restaurantId));
            RequestBody cateRequestBody = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(cate));
            RequestBody nameRequestBody = RequestBody.create(MediaType.parse("text/plain"), name);
            RequestBody priceRequestBody = RequestBody.create(MediaType.parse("text/plain"), price);
            RequestBody descRequestBody = RequestBody.create(MediaType.parse("text/plain"), desc);

            // Make the API call
            ApiClient.getService().adicionarMeal(userRequestBody, idRequestBody, cateRequestBody, nameRequestBody, priceRequestBody, descRequestBody, body)
                    .enqueue(new Callback<BaseResponse>() {
                        @Override
                        public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                            // Dismissing first means the dialog closes on every response path,
                            // whatever follows.
                            uploadingDialog.dismiss();
                            // Handle success or failure based on the response
                            if (response.isSuccessful() && response.body() != null){
                                if (response.body().isSuccess()){
                                    uploadingDialog.dismiss();

                                    if (response.isSuccessful()) {
                                        // On success, uri and the three text fields are cleared;
                                        // the image preview and the spinner choice are left as
                                        // they were.
                                        NovoMealActivity.this.uri = null;
                                        binding.editTextNumber.setText("");
                                        binding.editTextText2.setText("");
                                        binding.editTextText.setText("");
                                        Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();

                                    } else {
                                        Toast.makeText(getApplicationContext(), "Erro ao Cadastrar", Toast.LENGTH_SHORT).show();
                                    }

                                }else {
                                    uploadingDialog.dismiss();
                                    // response.message() is the HTTP reason phrase from the status
                                    // line, not the message field in the body.
                                    Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_SHORT).show();
                                }
                            }else {
                                uploadingDialog.dismiss();
                                Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_SHORT).show();
                            }


                        }

                        @Override
                        public void onFailure(Call<BaseResponse> call, Throwable t) {
                            uploadingDialog.dismiss();

                            Toast.makeText(NovoMealActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();


                        }
                    });

        } catch (Exception e) {
            // This catch covers both I/O errors while reading the image and any exception thrown
            // while building or queueing the request.
            e.printStackTrace();

            Toast.makeText(this, "Falha ao abrir imagem", Toast.LENGTH_SHORT).show();
            uploadingDialog.dismiss();
        }
    }

    /**
     * Copies the stream into a byte array in 1024-byte chunks until read returns -1; for example,
     * a 2500-byte image is read as 1024, 1024 and 452 bytes. The stream is not closed here; the
     * caller's try-with-resources closes it.
     */
    private byte[] getBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }
        return byteBuffer.toByteArray();
    }

    private void getCategories() {
        ApiClient.getService().getCategories().enqueue(new Callback<CategoryResponse>() {
            @Override
            public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
                if (response.isSuccessful() && response.body() != null){
                    if (response.body().isSuccess()){

                        // addAll appends to the list; getCategories runs once from onCreate, so
                        // one activity instance does not receive duplicates.
                        categories.addAll(response.body().getCategories());

                        List<String> categoryNames = new ArrayList<>();
                        // Names are collected in the same order as categories, which is what lets
                        // onItemSelected map a spinner position back to a category.
                        for (int i = 0; i < categories.size(); i++){
                            categoryNames.add(categories.get(i).getName());
                        }



                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(NovoMealActivity.this, R.layout.spinner_item, categoryNames);
                        adapter.setDropDownViewResource(R.layout.dropdown_item);
                        // After an adapter is set, a Spinner normally reports position 0 as
                        // selected, which sets cate to the first category's id.
                        binding.spinner4.setAdapter(adapter);



                    }

                }

            }

            @Override
            public void onFailure(Call<CategoryResponse> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(NovoMealActivity.this, "Erro na rede, verifique a sua conexão.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches a restaurant by id; on success it shows that restaurant's icon and name in the
     * header and replaces restaurantId with the returned id.
     */
    private void getRestaurant(String restaurantId) {

        ApiClient.getService().getRestaurant(restaurantId).enqueue(new Callback<RestaurantResponse>() {
            @Override
            public void onResponse(Call<RestaurantResponse> call, Response<RestaurantResponse> response) {
                if (response.isSuccessful() && response.body() != null){
                    if (response.body().isSuccess()){

                        Glide.with(NovoMealActivity.this).load(response.body().getIcon()).apply(new RequestOptions().placeholder(R.drawable.ic_baseline_account_circle_24)).into(binding.imageView29);
                        binding.textView108.setText(response.body().getName());
                        NovoMealActivity.this.restaurantId = response.body().getId();

                    }
                }

            }

            @Override
            public void onFailure(Call<RestaurantResponse> call, Throwable t) {
                // Failure is only logged, so the header keeps whatever it showed before.
                t.printStackTrace();
            }
        });
    }
}
