/*
 * Binds a LinearLayout-rooted layout holding a text field, an image and a RecyclerView, looking
 * each up by id in a fixed order and failing fast if any is absent. inflate creates the tree and
 * delegates to bind. bind alone constructs instances, so the three public fields are never null
 * once an object exists.
 */
package com.dalnerio.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalnerio.travel.R;

/**
 * Binds R.layout.activity_menu: meal search box and the grid of results.
 */
public final class ActivityMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editTextText4;

  @NonNull
  public final ImageView imageView37;

  @NonNull
  public final RecyclerView rvMeals;

  private ActivityMenuBinding(@NonNull LinearLayout rootView, @NonNull EditText editTextText4,
      @NonNull ImageView imageView37, @NonNull RecyclerView rvMeals) {
    this.rootView = rootView;
    this.editTextText4 = editTextText4;
    this.imageView37 = imageView37;
    this.rvMeals = rvMeals;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that, when a lookup returns null and the break leaves the
      // block, id still names the missing view. With this order, a layout lacking both rv_meals
      // and imageView37 is reported as missing imageView37.
      id = R.id.editTextText4;
      EditText editTextText4 = ViewBindings.findChildViewById(rootView, id);
      if (editTextText4 == null) {
        break missingId;
      }

      id = R.id.imageView37;
      ImageView imageView37 = ViewBindings.findChildViewById(rootView, id);
      if (imageView37 == null) {
        break missingId;
      }

      id = R.id.rv_meals;
      RecyclerView rvMeals = ViewBindings.findChildViewById(rootView, id);
      if (rvMeals == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws ClassCastException
      // here even though all three children were found.
      return new ActivityMenuBinding((LinearLayout) rootView,editTextText4, imageView37, rvMeals);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
