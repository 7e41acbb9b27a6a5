/*
 * Gives typed access to the activity_categories_meal layout. inflate creates the views and passes
 * the root to bind, which finds rv_meals, then txt_category_count, and builds the binding only
 * when both exist. If either lookup fails, bind throws a NullPointerException naming that
 * resource, so a layout edit that drops or renames one of these ids fails at inflate time rather
 * than later.
 */
package com.dalnerio.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalnerio.travel.R;

/**
 * Binds R.layout.activity_categories_meal: the meal count and the grid of one category.
 */
public final class ActivityCategoriesMealBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvMeals;

  @NonNull
  public final TextView txtCategoryCount;

  private ActivityCategoriesMealBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvMeals, @NonNull TextView txtCategoryCount) {
    this.rootView = rootView;
    this.rvMeals = rvMeals;
    this.txtCategoryCount = txtCategoryCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCategoriesMealBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCategoriesMealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_categories_meal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCategoriesMealBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order and stop at the first miss; id is set before each one, so with rv_meals
    // present but txt_category_count absent the message names txt_category_count.
    missingId: {
      id = R.id.rv_meals;
      RecyclerView rvMeals = ViewBindings.findChildViewById(rootView, id);
      if (rvMeals == null) {
        break missingId;
      }

      id = R.id.txt_category_count;
      TextView txtCategoryCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCategoryCount == null) {
        break missingId;
      }

      return new ActivityCategoriesMealBinding((LinearLayout) rootView,rvMeals, txtCategoryCount);
    }
    // getResourceName turns the numeric id into its package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
