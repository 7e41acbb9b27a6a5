/*
 * Shows the home delivery screen: a horizontal strip of meals and a grid of categories, both
 * loaded from the remote service through asynchronous Retrofit calls started once the view exists.
 * Screen width is measured in onCreate and later picks the category grid's column count. The meal
 * and category lists are created empty in onCreateView and filled by the callbacks. They are
 * handed to new adapters only after a successful response, so until then both areas show nothing.
 * The meal callback also swaps the banner image for a randomly chosen meal and enables the link to
 * the full meal list.
 */
package com.dalnerio.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.dalnerio.adapter.CategoryAdapter;
import com.dalnerio.adapter.MostPopularAdapter;
import com.dalnerio.model.ApiClient;
import com.dalnerio.model.Category;
import com.dalnerio.model.CategoryResponse;
import com.dalnerio.model.Meal;
import com.dalnerio.model.MealsResponse;
import com.dalnerio.travel.AllMealActivity;
import com.dalnerio.travel.MenuActivity;
import com.dalnerio.travel.R;
import com.dalnerio.travel.databinding.FragmentDeliveryBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeliveryFragment extends Fragment {

    private FragmentDeliveryBinding binding;
    private CategoryAdapter categoriesAdapter;
    private MostPopularAdapter popularItemsAdapter;
    private List<Category> categories;
    private List<Meal> meals;
    private DisplayMetrics displayMetrics;
    /**
     * Full physical display width in pixels from getRealMetrics, including system bar areas; it is
     * used only to choose 2 or 3 grid columns.
     */
    private int width;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        displayMetrics = new DisplayMetrics();
        WindowManager windowmanager = (WindowManager) requireContext().getSystemService(Context.WINDOW_SERVICE);
        windowmanager.getDefaultDisplay().getRealMetrics(displayMetrics);
        width = displayMetrics.widthPixels;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        binding = FragmentDeliveryBinding.inflate(inflater, container, false);
        // Fresh lists each time the view is created, so the callbacks' addAll does not append to
        // entries left from a previous view.
        meals = new ArrayList<>();
        categories = new ArrayList<>();




        return binding.getRoot();
    }

    @Override
    public void onViewCreated( View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both calls only enqueue requests and return at once; the RecyclerViews stay without
        // adapters until their responses arrive.
        preparePopularRecyclerView();
        prepareCategoriesRecyclerView();

        // on below line we are adding on click listener to edit text.
        binding.edtSearch.setOnClickListener(v -> {
            // on below line we are opening a new activity
            Intent i = new Intent(getContext(), MenuActivity.class);
            startActivity(i);
        });

        binding.imgProfile.setOnClickListener(view1 -> {

        });
        // on below line adding click listener to notification icon.
        binding.imgNotification.setOnClickListener(view12 -> {
        });

        // Static icon shown in the banner first; a successful meal response may later load a meal
        // image into the same view.
        Glide.with(getActivity())
                .load(R.drawable.icon)
                .into(binding.imgRandom);


    }

    private void prepareCategoriesRecyclerView() {

        Call<CategoryResponse> call = ApiClient.getService().getCategories();
        call.enqueue(new Callback<CategoryResponse>() {
            @Override
            public void onResponse(@NonNull Call<CategoryResponse> call, @NonNull Response<CategoryResponse> response) {

                // Data is used only when HTTP succeeded, a body was parsed, and the body's own
                // success flag is set; any other outcome leaves the grid empty without a message.
                if (response.isSuccessful() && response.body() != null){
                    if (response.body().isSuccess()){

                        categories.addAll(response.body().getCategories());
                        categoriesAdapter = new CategoryAdapter( getActivity(), categories);
                        // Example: a display 1440 pixels wide gets 3 columns, while one exactly
                        // 1080 wide gets 2, because the test is strictly greater.
                        binding.recCategories.setLayoutManager(width> 1080 ? new GridLayoutManager( getContext(), 3) : new GridLayoutManager( getContext(), 2));
                        binding.recCategories.setAdapter(categoriesAdapter);

                    }
                }

            }

            @Override
            public void onFailure(@NonNull Call<CategoryResponse> call, @NonNull Throwable t) {
                t.printStackTrace();
            }
        });


    }

    private void preparePopularRecyclerView() {


        Call<MealsResponse> call = ApiClient.getService().getMeals();
        call.enqueue(new Callback<MealsResponse>() {
            @Override
            public void onResponse(Call<MealsResponse> call, Response<MealsResponse> response) {
                    if (response.isSuccessful() && response.body() != null){
                        if (response.body().isSuccess()){

                            meals.addAll(response.body().getMeals());

                            // The emptiness check guards getRandom, since Random.nextInt throws
                            // for a bound of zero.
                            if (!meals.isEmpty()) {
                                Meal meal = meals.get(getRandom(meals.size()));

                                Glide.with(binding.imgRandom)
                                        .load(meal.getImage())
                                        .into(binding.imgRandom);
                            }
                            popularItemsAdapter = new MostPopularAdapter(getActivity(), meals);
                            binding.recMostPopular.setLayoutManager(new LinearLayoutManager( getActivity(), LinearLayoutManager.HORIZONTAL, false));
                            binding.recMostPopular.setAdapter(popularItemsAdapter);

                            // The "see all" link only becomes active after meals load
                            // successfully.
                            binding.textView62.setOnClickListener(view -> startActivity(new Intent(getContext(), AllMealActivity.class)));
                        }
                    }
            }

            @Override
            public void onFailure( Call<MealsResponse> call, Throwable t) {
                t.printStackTrace();
                Log.e("RETROFIT", "Erro de rede: " + t.getMessage(), t);
            }
        });


    }

    /**
     * Returns an index from 0 to max-1, so with 5 meals it yields 0 through 4; max must be
     * positive.
     */
    private int getRandom(int max) {
        Random random = new Random();
        return random.nextInt(max);
    }

}
