/*
 * Lists the meals of one category in a two-column grid. onCreate inflates the binding, colours the
 * status bar, reads the category extra from the launching intent and passes it to
 * preparePopularRecyclerView, which enqueues one asynchronous request. A successful reply appends
 * the meals to the shared list, shows the count, attaches a MealsAdapter and shows a toast when
 * the list is empty. A network failure shows an error toast instead.
 */
package com.dalnerio.travel;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.dalnerio.adapter.MealsAdapter;
import com.dalnerio.model.ApiClient;
import com.dalnerio.model.Meal;
import com.dalnerio.model.MealsResponse;
import com.dalnerio.travel.databinding.ActivityCategoriesMealBinding;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoriesMealActivity extends AppCompatActivity {

    private ActivityCategoriesMealBinding binding;

    private List<Meal> meals;
    private Window window;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCategoriesMealBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#FFC107"));

        meals = new ArrayList<>();
        // cate is null when the launching intent has no category extra, and it is passed on
        // unchanged.
        String cate = getIntent().getStringExtra("category");
        preparePopularRecyclerView(cate);
    }

    private void preparePopularRecyclerView(String cate) {

        ApiClient.getService().getMealsByCate(cate)
                .enqueue(new Callback<MealsResponse>() {
                    @Override
                    public void onResponse(Call<MealsResponse> call,
                                           Response<MealsResponse> response) {
                        // A non-2xx status, or a body without success, leaves the screen unchanged
                        // and shows no message; only onFailure shows an error toast.
                        if (response.isSuccessful()) {
                            if (response.body() != null && response.body().isSuccess()) {
                                meals.addAll(response.body().getMeals());
                                // The count is read after appending, so an empty reply shows
                                // Total: (0).
                                binding.txtCategoryCount.setText("Total: ("+meals.size()+")");
                                binding.rvMeals.setLayoutManager(new GridLayoutManager(CategoriesMealActivity.this, 2));
                                //if your recycler view doesn't change size in response to changes to adapter content
                                //then you can avoid needless calls to
                                //requestLayout() by enabling the following option:
                                binding.rvMeals.setHasFixedSize(true);
                                MealsAdapter mealsAdapter = new MealsAdapter(CategoriesMealActivity.this, meals);
                                binding.rvMeals.setAdapter(mealsAdapter);
                                // The empty check runs after the adapter is set, so an empty grid
                                // is already attached when the toast appears.
                                if (meals.isEmpty()) {
                                    Toast.makeText(CategoriesMealActivity.this, "Sem itens nessa categoria.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<MealsResponse> call, Throwable t) {
                        t.printStackTrace();
                        Toast.makeText(CategoriesMealActivity.this, "erro de internet.", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
