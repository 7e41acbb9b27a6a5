/*
 * Binds Meal cards into a RecyclerView with the same meal_item_view layout, view lookup and
 * MealActivity launch as MealsAdapter. Each card shows image, name, city and a price prefixed "MT
 * ". This adapter does not call setEnabled on the name view.
 */
package com.dalnerio.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalnerio.model.Meal;
import com.dalnerio.travel.MealActivity;
import com.dalnerio.travel.R;

import java.util.List;

public class MostPopularAdapter extends RecyclerView.Adapter{

    private Activity activity;
    /**
     * The caller's list itself, not a copy, read live by getItemCount and onBindViewHolder.
     */
    private List<Meal> meals;

    public MostPopularAdapter(Activity activity, List<Meal> meals) {
        this.activity = activity;
        this.meals = meals;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.meal_item_view, parent, false);
        // parent's context, with attachToRoot false, lets the layout params come from the
        // RecyclerView while it attaches the view itself.
        return new ViewData(view);    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Glide.with(activity).load(meals.get(position).getImage()).into(((ViewData) holder).imageView);
        ((ViewData) holder).tv_name.setText(meals.get(position).getName());
        ((ViewData) holder).tv_city.setText(meals.get(position).getCity());
        ((ViewData) holder).tv_price.setText("MT "+meals.get(position).getPrice());

        // The position captured here is the one from the latest bind, so after list changes the
        // item must be rebound before a tap opens the right meal.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(activity, MealActivity.class);
            intent.putExtra("id",meals.get(position).getId());
            intent.putExtra("img",meals.get(position).getImage());
            intent.putExtra("price",meals.get(position).getPrice());
            activity.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return meals.size();
    }

    /**
     * Holds the image, title, price and city views found once when the holder is created.
     */
    private class ViewData extends RecyclerView.ViewHolder{
        ImageView imageView;
        TextView tv_name,tv_price,tv_city;
        public ViewData(@NonNull View view) {
            super(view);
            imageView = view.findViewById(R.id.image);
            tv_name = view.findViewById(R.id.title);
            tv_price = view.findViewById(R.id.price);
            tv_city = view.findViewById(R.id.textView155);
        }
    }

}
