/*
 * Holds typed references into the activity_all_meal layout: inflate builds the view tree and hands
 * it to bind, which looks up the rv_meals child and wraps it with the LinearLayout root. The root
 * is always inflated unattached and added to the parent afterwards only when asked.
 */
package com.dalnerio.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalnerio.travel.R;

/**
 * Binds R.layout.activity_all_meal, the grid of all meals.
 */
public final class ActivityAllMealBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvMeals;

  private ActivityAllMealBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvMeals) {
    this.rootView = rootView;
    this.rvMeals = rvMeals;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAllMealBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllMealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false resolves the root's layout parameters against the parent without
    // adding it yet; addView below attaches it.
    View root = inflater.inflate(R.layout.activity_all_meal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllMealBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block sends a failed lookup to the shared error path with id still holding the
    // missing view's id.
    missingId: {
      id = R.id.rv_meals;
      RecyclerView rvMeals = ViewBindings.findChildViewById(rootView, id);
      if (rvMeals == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityAllMealBinding((LinearLayout) rootView,rvMeals);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
