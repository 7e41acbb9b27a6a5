/*
 * Fetches the meals of one restaurant through the shared Retrofit service, using the id passed in
 * the launching intent, and shows them in a ListView. On a good reply an anonymous ArrayAdapter
 * turns each Meal into a stock_view row through view binding, with Glide loading its picture. An
 * error status, missing body or success false gives a load-error toast; network or parse failures
 * give a connection toast.
 */
package com.dalnerio.travel;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dalnerio.model.ApiClient;
import com.dalnerio.model.Meal;
import com.dalnerio.model.MealsResponse;
import com.dalnerio.travel.databinding.StockViewBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the meals of the restaurant whose id comes in the extra "id", one stock_view row each.
 */
public class StockActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock);
        ListView listView = findViewById(R.id.list_view);

        // The request starts as soon as the screen is created; the list stays empty until the
        // reply arrives on the main thread.
        ApiClient.getService().getMealsByRestaurant(getIntent().getStringExtra("id")).enqueue(new Callback<MealsResponse>() {
            @Override
            public void onResponse(Call<MealsResponse> call, Response<MealsResponse> response) {
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    // Resource id 0 is passed because getView below builds every row itself, so
                    // ArrayAdapter never inflates a layout of its own.
                    listView.setAdapter(new ArrayAdapter<Meal>(StockActivity.this, 0, response.body().getMeals()) {
                        @NonNull
                        @Override
                        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                            StockViewBinding row = StockViewBinding.inflate(getLayoutInflater(), parent, false);
                            Meal meal = getItem(position);
                            // The placeholder drawable shows while Glide fetches the meal image in
                            // the background.
                            Glide.with(StockActivity.this).load(meal.getImage()).apply(new RequestOptions().placeholder(R.drawable.baseline_report_error)).into(row.imageView33);
                            row.textView117.setText(meal.getName());
                            // The price gets an MT prefix: a price of 250 reads MT 250.
                            row.textView118.setText("MT " + meal.getPrice());
                            row.textView119.setText(meal.getIngredients());
                            row.textView120.setText(meal.getCity());
                            return row.getRoot();
                        }
                    });
                } else {
                    Toast.makeText(StockActivity.this, "Erro ao carregar", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<MealsResponse> call, Throwable t) {
                Toast.makeText(StockActivity.this, "Erro de conexão", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
