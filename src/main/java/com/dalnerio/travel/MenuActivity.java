/*
 * Lets the user search meals by text and shows the results in a grid. onCreate builds the view
 * binding, colours the status bar, prepares a progress dialog, records the full screen width and
 * installs a two-column grid. A click on the search image reads the text field and calls getMeals.
 * getMeals shows the dialog and queues a search through ApiClient; its callback refills the shared
 * meals list, picks the column count from the stored width and attaches a new MealsAdapter. Every
 * callback branch hides the dialog before it reports the outcome.
 */
package com.dalnerio.travel;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.dalnerio.adapter.MealsAdapter;
import com.dalnerio.model.ApiClient;
import com.dalnerio.model.Meal;
import com.dalnerio.model.MealsResponse;
import com.dalnerio.travel.databinding.ActivityMenuBinding;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MenuActivity extends AppCompatActivity {

    private ProgressDialog alertDialog;
    private List<Meal> meals;
    /**
     * Screen width in pixels, read once in onCreate and used only to choose the grid's column
     * count after a search.
     */
    private int width;
    private ActivityMenuBinding binding;
    private Window window;
    private DisplayMetrics displayMetrics;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        binding = ActivityMenuBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#FFC107"));

        meals = new ArrayList<>();


        alertDialog = new ProgressDialog(this);
        alertDialog.setMessage("carregando...");

        displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // getRealMetrics counts the whole display, including system bar areas, so width is the
        // panel width rather than the app window width.
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        width = displayMetrics.widthPixels;

        // A starting two-column layout gives the list a layout manager before any search; each
        // successful search replaces it.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,2);
        binding.rvMeals.setLayoutManager(gridLayoutManager);
        binding.rvMeals.setHasFixedSize(true);


        binding.imageView37.setOnClickListener(v -> {
            String query = binding.editTextText4.getText().toString();

            // An empty field gets a toast and sends no request; the text is not trimmed, so a
            // query of only spaces is still sent.
            if (query.isEmpty()){
                Toast.makeText(this, "insira o texto para pesquisar", Toast.LENGTH_SHORT).show();
                return;
            }

            getMeals(query);

        });


    }

    private void getMeals(String query) {
        alertDialog.show();

        ApiClient.getService().getMealsBySearch(query).enqueue(new Callback<MealsResponse>() {
            @Override
            public void onResponse(Call<MealsResponse> call, Response<MealsResponse> response) {
                // An HTTP success with a body can still carry success=false, which the inner else
                // reports as a load error.
                if (response.isSuccessful() && response.body() != null){
                    if (response.body().isSuccess()) {

                        alertDialog.hide();
                        // Show only the results of the current search
                        meals.clear();
                        // The adapter receives this same list instance, so refilling it here is
                        // what the new adapter displays.
                        meals.addAll(response.body().getMeals());

                        // Example: width 1440 is above 1080 and gives 3 columns, while width 1080
                        // is not above it and gives 2.
                        binding.rvMeals.setLayoutManager(width > 1080 ? new GridLayoutManager(MenuActivity.this,3) : new GridLayoutManager(MenuActivity.this,2));
                        MealsAdapter mealsAdapter = new MealsAdapter(MenuActivity.this, meals);
                        binding.rvMeals.setAdapter(mealsAdapter);

                        // An empty result still installs the adapter, so earlier results vanish
                        // from the grid before the toast.
                        if (meals.isEmpty()){
                            Toast.makeText(MenuActivity.this, "Nada encontrado.", Toast.LENGTH_SHORT).show();
                        }

                    }else {
                        alertDialog.hide();

                        Toast.makeText(MenuActivity.this, "Erro ao carregar", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    alertDialog.hide();
                    Toast.makeText(MenuActivity.this, "Erro ao carregar", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<MealsResponse> call, Throwable t) {
                // onFailure covers requests that produced no usable response, such as network
                // errors or unreadable bodies.
                alertDialog.hide();
                t.printStackTrace();
                Toast.makeText(MenuActivity.this, "erro de internet", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {

        super.onBackPressed();
        finish();
    }
}
