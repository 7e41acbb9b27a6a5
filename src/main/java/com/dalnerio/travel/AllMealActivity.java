/*
 * Shows every meal from the backend in a grid. onCreate inflates the view binding, colours the
 * status bar, prepares an empty meal list and a progress dialog, measures the real screen width,
 * then calls getMeals. getMeals enqueues one asynchronous request. On a successful reply it
 * appends the meals to the shared list, picks a two- or three-column grid from the stored width
 * and attaches a new MealsAdapter over that list.
 */
package com.dalnerio.travel;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.dalnerio.adapter.MealsAdapter;
import com.dalnerio.model.ApiClient;
import com.dalnerio.model.Meal;
import com.dalnerio.model.MealsResponse;
import com.dalnerio.travel.databinding.ActivityAllMealBinding;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllMealActivity extends AppCompatActivity {

    private ActivityAllMealBinding binding;
    private ProgressDialog alertDialog;

    private List<Meal> meals;
    private Window window;
    /**
     * Real display width in pixels. It is read once in onCreate before getMeals runs and is used
     * only to choose the column count.
     */
    private int width;
    private DisplayMetrics displayMetrics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAllMealBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#FFC107"));

        meals = new ArrayList<>();
        alertDialog = new ProgressDialog(this);
        alertDialog.setMessage("carregando...");
        // A two-column grid is set up front so the list has a layout manager before any data
        // arrives; a successful reply replaces it.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        binding.rvMeals.setLayoutManager(gridLayoutManager);

        //Codigo usado para calcular a largura
        displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(AppCompatActivity.WINDOW_SERVICE);
        // getRealMetrics includes system decorations such as the navigation bar, so width is the
        // full panel width rather than the app window area.
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        width = displayMetrics.widthPixels;
        getMeals();
    }

    private void getMeals() {
        // Shown before the call; both callbacks dismiss it, including when the body is null or
        // reports no success.
        alertDialog.show();
        ApiClient.getService().getMeals()
                .enqueue(new Callback<MealsResponse>() {
                    @Override
                    public void onResponse(Call<MealsResponse> call,
                                           Response<MealsResponse> response) {
                        if (response.isSuccessful()) {
                            if (response.body() != null && response.body().isSuccess()) {
                                // meals is the same list handed to the adapter below, so the
                                // adapter shows exactly what was appended here.
                                meals.addAll(response.body().getMeals());

                                // Example: a 1440-pixel-wide display gets 3 columns, while 1080 or
                                // narrower gets 2, because the test is strictly greater than 1080.
                                binding.rvMeals.setLayoutManager(width > 1080 ? new GridLayoutManager(AllMealActivity.this, 3) : new GridLayoutManager(AllMealActivity.this,2));
                                //if your recycler view doesn't change size in response to changes to adapter content
                                //then you can avoid needless calls to
                                //requestLayout() by enabling the following option:
                                binding.rvMeals.setHasFixedSize(true);
                                MealsAdapter mealsAdapter = new MealsAdapter(AllMealActivity.this, meals);
                                binding.rvMeals.setAdapter(mealsAdapter);
                            }
                        }
                        alertDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<MealsResponse> call, Throwable t) {
                        t.printStackTrace();
                        alertDialog.dismiss();
                    }
                });

    }
}
