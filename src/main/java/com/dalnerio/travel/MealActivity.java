/*
 * Shows one meal's details and lets the user choose a quantity and a mobile payment method.
 * onCreate reads the id, image and price extras, shows the unit price and calls getMeal. Only a
 * successful getMeal reply fills in the meal's details and attaches the plus, minus, floating
 * button and pay handlers, so none of those buttons respond before the meal loads. qtdCount,
 * totalPrice and paymentMethod are shared by those handlers and the payment methods. handlePayment
 * and handlePaymentTwo both check the phone number against the chosen method before sending
 * anything, and both hide alertDialog on validation failures and when their requests finish or
 * fail.
 */
package com.dalnerio.travel;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dalnerio.travel.ui.home.HomeFragment;
import com.dalnerio.model.ApiClient;
import com.dalnerio.model.ApiService;
import com.dalnerio.model.BaseResponse;
import com.dalnerio.model.MealDetail;
import com.dalnerio.model.PaymentApi;
import com.dalnerio.model.ResponseModel;
import com.dalnerio.travel.databinding.ActivityMealBinding;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MealActivity extends AppCompatActivity {
    private ActivityMealBinding binding;
    /**
     * price is the unit price taken from the intent, and totalPrice is that price times qtdCount,
     * both kept as strings; the quantity handlers recompute totalPrice on every change.
     */
    private String mealId, img, price,totalPrice;
    /**
     * Progress dialog with a waiting-for-payment message; the payment methods and saveMount hide
     * it when validation fails or a request ends.
     */
    private ProgressDialog alertDialog;
    private Window window;
    /**
     * The plus and minus handlers keep qtdCount between 1 and 10, and the payment methods send it
     * as the order quantity.
     */
    private int qtdCount = 1;
    /**
     * Starts as "mpesa" to match the default radio choice and is replaced by the radio group
     * listener in the pay dialog; the payment methods check the phone prefix against this value.
     */
    private String paymentMethod = "mpesa";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMealBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // price must be a whole-number string, because the quantity handlers pass it to
        // Integer.parseInt and would throw on a value such as "150.5".
        mealId = getIntent().getStringExtra("id");
        img = getIntent().getStringExtra("img");
        price = getIntent().getStringExtra("price");

        window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#FFC107"));

        alertDialog = new ProgressDialog(this);
        alertDialog.setMessage("aguardando pagamento...");

        Glide.with(this).load(img).into(binding.imgMealDetail);
        binding.price.setText("MT " + price);
        // At the starting quantity of 1 the total equals the unit price.
        totalPrice = price;

        getMeal(mealId);
    }

    /**
     * Fetches the meal by id asynchronously, fills the detail views from the reply and only then
     * attaches the button handlers. A network failure only shows a toast.
     */
    private void getMeal(String mealId) {
        ApiClient.getService().getMealById(mealId).enqueue(new Callback<MealDetail>() {
            @Override
            public void onResponse(Call<MealDetail> call, Response<MealDetail> response) {
                if (isDestroyed()) return; // the screen was closed while the reply was under way
                // The reply must be an HTTP success with a body whose own isSuccess flag is true;
                // otherwise nothing is shown and the buttons stay without handlers.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    MealDetail meal = response.body();

                    binding.txtCategories.setText(meal.getCategoryName());
                    binding.txtLocale.setText(meal.getCity());

                    Glide.with(MealActivity.this)
                            .load(meal.getRestaurantImage())
                            .apply(new RequestOptions().placeholder(R.drawable.baseline_report_error))
                            .into(binding.imageView34);

                    // Shows the restaurant name followed by its phone number in parentheses, after
                    // a fixed country-code prefix.
                    binding.txtInstructions.setText(meal.getRestaurant() + " (+258 " + meal.getPhone() + ")");

                    binding.txtInstruction.setText(meal.getIngredients());
                    binding.collapsingToolbar.setTitle(meal.getName());
                    binding.collapsingToolbar.setCollapsedTitleTextColor(getResources().getColor(android.R.color.black));
                    binding.collapsingToolbar.setExpandedTitleColor(getResources().getColor(android.R.color.black));
                    binding.collapsingToolbar.setBackgroundColor(getResources().getColor(R.color.purple_200));

                    // Configurar botões +, - e FloatingActionButton
                    binding.txtMais.setOnClickListener(v -> {
                        // Each tap recomputes the total from the unit price, not from the previous
                        // total. For example, a price of "150" at quantity 2 becomes quantity 3
                        // and shows "MT 450". At quantity 10 the tap only shows the
                        // maximum-quantity toast.
                        if (qtdCount < 10) {
                            qtdCount++;
                            int total = Integer.parseInt(price) * qtdCount; // Atualiza o valor com base na quantidade
                            totalPrice = String.valueOf(total); // Atualiza o preço total
                            binding.price.setText("MT " + total); // Atualiza o texto do preço
                            // Adds a leading zero below 10, so 3 shows as "03" and 10 shows as
                            // "10".
                            binding.txtQtd.setText((qtdCount < 10 ? "0" : "")+qtdCount); // Atualiza o texto da quantidade
                        } else {
                            Toast.makeText(MealActivity.this, "Quantidade máxima excedida.", Toast.LENGTH_SHORT).show();
                        }
                    });
                    binding.floatBtn.setOnClickListener(v->{
                        Toast.makeText(MealActivity.this,"indisponível",Toast.LENGTH_SHORT).show();
                    });

                    // Mirrors the plus handler. At quantity 1 it only shows the minimum-quantity
                    // toast, so the quantity never drops below 1.
                    binding.txtMenos.setOnClickListener(v -> {
                        if (qtdCount > 1) {
                            qtdCount--;
                            int total = Integer.parseInt(price) * qtdCount; // Atualiza o valor com base na quantidade
                            totalPrice = String.valueOf(total); // Atualiza o preço total
                            binding.price.setText("MT " + total); // Atualiza o texto do preço
                            // After a decrement the quantity is at most 9, so the zero is always
                            // added: 10 becomes 9 and shows "09".
                            binding.txtQtd.setText("0"+qtdCount); // Atualiza o texto da quantidade
                        } else {
                            Toast.makeText(MealActivity.this, "Quantidade mínima excedida.", Toast.LENGTH_SHORT).show();
                        }
                    });

                    // Each tap builds a new payment dialog from the payment layout with a
                    // transparent background, and the user can dismiss it.
                    binding.payNow.setOnClickListener(v -> {
                        Dialog dialog = new Dialog(MealActivity.this);
                        dialog.setContentView(R.layout.payment);
                        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                        dialog.getWindow().setBackgroundDrawable(getDrawable(R.drawable.transparent));
                        dialog.setCancelable(true);

                        runOnUiThread(() -> dialog.show());

                        RadioGroup paymentGroup = dialog.findViewById(R.id.paymentGroup);
                        RadioButton rbMpesa = dialog.findViewById(R.id.rbMpesa);
                        RadioButton rbEmola = dialog.findViewById(R.id.rbEmola);
                        EditText number = dialog.findViewById(R.id.editTextPhone2);
                        TextView pay = dialog.findViewById(R.id.textView94);

                        // Stores the chosen method in the shared field, so the choice persists
                        // across dialogs opened later in the same activity.
                        paymentGroup.setOnCheckedChangeListener((group, checkedId) -> {
                            if (checkedId == R.id.rbMpesa) {
                                paymentMethod = "mpesa";
                            } else if (checkedId == R.id.rbEmola) {
                                paymentMethod = "emola";
                            }
                        });

                        // Tapping pay reads the entered number, closes the dialog and shows an
                        // unavailable toast; this handler sends no payment request.
                        pay.setOnClickListener(view -> {
                            String phone = number.getText().toString();
                            dialog.dismiss();
                            Toast.makeText(MealActivity.this,"Indisponível",Toast.LENGTH_SHORT).show();
                        });
                    });
                }
            }

            @Override
            public void onFailure(Call<MealDetail> call, Throwable t) {
                // A failed meal request leaves the screen with only the data from the intent and
                // no button handlers attached.
                t.printStackTrace();
                Toast.makeText(MealActivity.this, "Erro na rede, verifique a sua conexão.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Validates the phone number for the chosen method, then posts the order and payment details
     * as one map to the app's backend through a Retrofit client built for this call.
     */
    private void handlePayment(String userId, String mealName, String mealImageUrl, String categoryName, String phoneNumber, String paymentMethod, String price, String mealId, String restaurant) {
        // The number must be exactly nine digits, so "841234567" passes, while "84123456" and
        // "+258841234567" are rejected before any request.
        if (!phoneNumber.matches("^\\d{9}$")) {
            Toast.makeText(this, "Número de telefone inválido. Deve conter 9 dígitos.", Toast.LENGTH_LONG).show();
            alertDialog.hide();
            return;
        }

        String prefix = phoneNumber.substring(0, 2);
        // && binds tighter than ||, so each method is checked only against its own prefixes. For
        // example, "861234567" fails with "mpesa" but passes with "emola", and any other method
        // string skips this check.
        if (paymentMethod.equals("mpesa") && !prefix.matches("84|85") ||
                paymentMethod.equals("emola") && !prefix.matches("86|87")) {
            Toast.makeText(this, "Número incompatível com o método de pagamento selecionado.", Toast.LENGTH_LONG).show();
            alertDialog.hide();
            return;
        }
        // Construir o objeto que será enviado no corpo da requisição
        Map<String, Object> dados = new HashMap<>();
        dados.put("number", phoneNumber);
        dados.put("username", SharedPrefManager.getNome());
        dados.put("price", price);
        dados.put("method", paymentMethod);
        dados.put("meal", mealId);
        // HomeFragment.coordinates must already be set, because its latitude and longitude are
        // read directly and joined as "lat,lng".
        dados.put("origen", HomeFragment.coordinates.latitude + "," + HomeFragment.coordinates.longitude);
        // The quantity comes from the shared qtdCount field rather than from a parameter.
        dados.put("qtd", String.valueOf(qtdCount));
        dados.put("type", "1");
        dados.put("image", mealImageUrl);
        dados.put("restaurant", restaurant);
        dados.put("phone", SharedPrefManager.getCelular());
        dados.put("category", categoryName);
        dados.put("user", userId);
        dados.put("name", mealName);


        // Criar cliente OkHttpClient com timeout de 60 segundos
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();

        // Construir a instância Retrofit com o OkHttpClient personalizado
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiClient.host("https://backend.example/app/"))
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        // Each payment builds its own OkHttp and Retrofit instances with 60-second connect, read
        // and write timeouts, separate from ApiClient's shared service.
        ApiService apiService = retrofit.create(ApiService.class);

        // Criar a chamada para a API
        Call<Map<String, Object>> call = apiService.enviarPagamentoRestaurant(dados);

        // Executar a chamada de forma assíncrona
        call.enqueue(new Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Sucesso no envio
                    Map<String, Object> resposta = response.body();
                    Log.d("API", "Resposta: " + resposta.toString());

                    // Processar os dados da resposta
                    String status = (String) resposta.get("status");
                    // The reply is treated as an untyped map, so status and message are cast to
                    // String, and only a status equal to "success" counts as a completed purchase.
                    String mensagem = (String) resposta.get("message");

                    // Lógica de sucesso
                    if ("success".equals(status)) {
                        Toast.makeText(MealActivity.this, "Compra realizada com sucesso.", Toast.LENGTH_SHORT).show();

                    } else {
                        // Shows the HTTP status message from Retrofit's Response, not the body's
                        // message value read above.
                        Toast.makeText(MealActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                    alertDialog.hide();
                } else {
                    // Falha na resposta do servidor
                    alertDialog.hide();
                    // On a non-2xx reply or an empty body, the toast shows Retrofit's
                    // Response.toString() text.
                    Toast.makeText(MealActivity.this, response.toString(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                // Erro de rede ou conexão
                alertDialog.hide();
                Log.e("API", "Falha: " + t.getMessage());
                Toast.makeText(MealActivity.this, "Falha: " + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Runs the payment in three chained steps. First it validates the number, then it posts the
     * payment to one of two endpoints chosen by the method, and only after an HTTP 200 reply it
     * registers the meal order and then calls saveMount.
     */
    private void handlePaymentTwo(String userId, String mealName, String mealImageUrl, String categoryName, String phoneNumber, String paymentMethod, String price, String mealId, String restaurant) {
        if (!phoneNumber.matches("^\\d{9}$")) {
            Toast.makeText(this, "Número de telefone inválido. Deve conter 9 dígitos.", Toast.LENGTH_LONG).show();
            alertDialog.hide();
            return;
        }

        String prefix = phoneNumber.substring(0, 2);
        if (paymentMethod.equals("mpesa") && !prefix.matches("84|85") ||
                paymentMethod.equals("emola") && !prefix.matches("86|87")) {
            Toast.makeText(this, "Número incompatível com o método de pagamento selecionado.", Toast.LENGTH_LONG).show();
            alertDialog.hide();
            return;
        }

        // Any method other than "mpesa" selects the second endpoint. The prefix check above has
        // already required a matching number for either method.
        String url = paymentMethod.equals("mpesa")
                ? ApiClient.host("https://mozpayment.co.mz/api/1.1/wf/pagamentorotativompesa")
                : ApiClient.host("https://mozpayment.co.mz/api/1.1/wf/pagamentorotativoemola");

        // The amount sent is the price argument, and the buyer name is a fixed anonymous label.
        Map<String, String> paymentData = new HashMap<>();
        paymentData.put("carteira", "YOUR_WALLET_ID");
        paymentData.put("numero", phoneNumber);
        paymentData.put("quem comprou", "Cliente Anônimo");
        paymentData.put("valor", price);

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiClient.host("https://mozpayment.co.mz/"))
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        PaymentApi api = retrofit.create(PaymentApi.class);
        // The endpoint chosen above is passed as an argument to makePayment along with the form
        // fields.
        Call<Map<String, Object>> call = api.makePayment(url, paymentData);

        call.enqueue(new Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                int statusCode = response.code();

                if (response.isSuccessful() && response.body() != null) {
                    // isSuccessful accepts any 2xx code, but only 200 continues to registration;
                    // for example, a 201 reply shows "Erro no pagamento".
                    if (statusCode == 200) {

                        // Registers the order under SharedPrefManager.getId() with the quantity,
                        // buyer phone, image, restaurant, category, "lat,lng" origin from
                        // HomeFragment.coordinates, price and type "1".
                        ApiClient.getService().registerMeal(SharedPrefManager.getId(), mealId, String.valueOf(qtdCount),mealName,phoneNumber,mealImageUrl,restaurant,categoryName,
                                HomeFragment.coordinates.latitude+","+HomeFragment.coordinates.longitude,price,"1").enqueue(new Callback<ResponseModel>() {
                            @Override
                            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                                alertDialog.hide();
                                if (response.isSuccessful() && response.body()!=null){
                                    // Only a successful registration with a body confirms the
                                    // amount through saveMount, shows the server's message and
                                    // closes the activity.
                                    saveMount(userId, price);
                                    Toast.makeText(MealActivity.this, response.body().getMessage(),Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseModel> call, Throwable t) {
                              alertDialog.hide();
                            }
                        });
                    } else {
                        Toast.makeText(MealActivity.this, "Erro no pagamento", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(MealActivity.this, "pagamento falhou", Toast.LENGTH_LONG).show();
                }
                // This runs as soon as the registration is queued, so the progress dialog is
                // hidden before the registration reply arrives.
                alertDialog.hide();
            }

            @Override
            public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                Toast.makeText(MealActivity.this, "Erro ao processar o pagamento.", Toast.LENGTH_LONG).show();
                Log.e("Pagamento", "Erro: " + t.getMessage());
                alertDialog.hide();
            }
        });
    }



    /**
     * Calls ApiClient's confrim with the given id, the amount and the fixed "restaurant" tag. When
     * the reply reports success, it shows a payment-success dialog.
     */
    private void saveMount(String idCorrida,String value){

        ApiClient.getService().confrim(idCorrida,value,"restaurant").enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.isSuccessful() && response.body()!=null){
                    if (response.body().isSuccess() && response.body().isSuccess()){
                        alertDialog.hide();
                        Dialog dialog = new Dialog(MealActivity.this);
                        dialog.setContentView(R.layout.payment_success);
                        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
                        dialog.getWindow().setBackgroundDrawable(getDrawable(R.drawable.transparent));
                        // The dialog cannot be cancelled, so only the cancel text, which hides it,
                        // closes it.
                        dialog.setCancelable(false);

                        TextView viewOrder = dialog.findViewById(R.id.textView138);
                        TextView btnCancelOrder = dialog.findViewById(R.id.textView139);
                        dialog.show();
                        btnCancelOrder.setOnClickListener(v->{
                            dialog.hide();
                        });

                        viewOrder.setOnClickListener(v->{
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                t.printStackTrace();
                // A network failure shows a support toast and hides the progress dialog; a reply
                // without success leaves everything as it is.
                Toast.makeText(MealActivity.this,"Error inesperado, contacte o suporte.",Toast.LENGTH_SHORT).show();
                alertDialog.hide();
            }
        });
    }

}
