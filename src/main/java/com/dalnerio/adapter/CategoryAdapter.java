/*
 * Shows a list of Category items as rows with a name and an image, and opens
 * CategoriesMealActivity for the tapped row. onCreateViewHolder inflates meal_item into a ViewData
 * holder. onBindViewHolder reads the name, image and id at the position and hands them to setData,
 * then wires a click that starts the activity with the category id under the "category" extra. The
 * list is kept by reference, so the row count follows its current size.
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
import com.dalnerio.model.Category;
import com.dalnerio.travel.CategoriesMealActivity;
import com.dalnerio.travel.R;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter {
    private  List<Category> categories ;

    /**
     * An Activity rather than a plain Context, because it is used both to start the next activity
     * and as the Glide context.
     */
    private Activity context;
    public CategoryAdapter(Activity context, List<Category> categoryList) {
        this.context = context;
        this.categories = categoryList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with false applies the parent's layout params without attaching the view,
        // which RecyclerView does itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.meal_item, parent, false);
        return new ViewData(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        String category = categories.get(position).getName();
        String image = categories.get(position).getImage();
        String id = categories.get(position).getId();
        ViewData viewData = ((ViewData) holder);
        viewData.setData(id,category,image);
        // The listener captures the position at bind time; a recycled row gets a new listener on
        // its next bind.
        viewData.itemView.setOnClickListener(v->{
            Intent intent = new Intent(context, CategoriesMealActivity.class);
            intent.putExtra("category",categories.get(position).getId());
            context.startActivity(intent);
        });


    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    private class ViewData extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView imageView;

        public ViewData(@NonNull View itemView) {
            super(itemView);
            // Ids are looked up once per holder, so each later bind reuses these references.
            imageView= itemView.findViewById(R.id.img_meal);
            textView = itemView.findViewById(R.id.txt_meal_name);
        }

        /**
         * Sets the title to name and loads image asynchronously with Glide into the row image.
         */
        public void setData(String id,String name, String image) {
            Glide.with(context)
                    .load(image)
                    .into(imageView);
            textView.setText(name);
        }
    }
}
