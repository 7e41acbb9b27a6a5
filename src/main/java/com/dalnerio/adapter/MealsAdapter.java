/*
 * Shows a list of Meal cards in a RecyclerView, each with image, name, city and a price prefixed
 * "MT ". onCreateViewHolder inflates meal_item_view and wraps it in a ViewData that looks up the
 * views once. onBindViewHolder fills a recycled holder for a position. Tapping a card starts
 * MealActivity with the meal's id, image and price.
 */
package com.dalnerio.adapter;

import android.annotation.SuppressLint;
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

public class MealsAdapter extends RecyclerView.Adapter {

    private Activity activity;
    /**
     * The caller's list itself, not a copy; getItemCount and binding read it live.
     */
    private List<Meal> mealList;

    public MealsAdapter(Activity activity, List<Meal> mealList) {
        this.activity = activity;
        this.mealList = mealList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.meal_item_view, parent, false);
        return new ViewData(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Glide is tied to the activity, so loads stop with its lifecycle.
        Glide.with(activity).load(mealList.get(position).getImage()).into(((ViewData) holder).imageView);
        ((ViewData) holder).tv_name.setText(mealList.get(position).getName());
        ((ViewData) holder).tv_city.setText(mealList.get(position).getCity());
        ((ViewData) holder).tv_price.setText("MT " +mealList.get(position).getPrice());
        ((ViewData) holder).tv_name.setEnabled(true);

        // The listener captures the bind-time position; the lint check against that is suppressed
        // in the signature. Rows therefore need rebinding after the list changes to open the right
        // meal.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(activity, MealActivity.class);
            intent.putExtra("id",mealList.get(position).getId());
            intent.putExtra("img",mealList.get(position).getImage());
            intent.putExtra("price",mealList.get(position).getPrice());
            activity.startActivity(intent);
        });

    }

    @Override
    public int getItemCount() {
        return mealList.size();
    }

    /**
     * Looks up the card's four views once per holder, so binding only sets their content.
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
