/*
 * Inflates or wraps the taxi_restaurant layout and exposes its root ConstraintLayout, a divider
 * view, an EditText and four TextViews. Each inflate path goes through bind, which resolves the
 * six children by id in a fixed order and throws on the first one that is absent.
 */
package com.dalnerio.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalnerio.travel.R;

public final class TaxiRestaurantBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider14;

  @NonNull
  public final EditText editTextNumber3;

  @NonNull
  public final TextView textView149;

  @NonNull
  public final TextView textView150;

  @NonNull
  public final TextView textView151;

  @NonNull
  public final TextView textView152;

  private TaxiRestaurantBinding(@NonNull ConstraintLayout rootView, @NonNull View divider14,
      @NonNull EditText editTextNumber3, @NonNull TextView textView149,
      @NonNull TextView textView150, @NonNull TextView textView151, @NonNull TextView textView152) {
    this.rootView = rootView;
    this.divider14 = divider14;
    this.editTextNumber3 = editTextNumber3;
    this.textView149 = textView149;
    this.textView150 = textView150;
    this.textView151 = textView151;
    this.textView152 = textView152;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaxiRestaurantBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaxiRestaurantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here; attaching happens after, so root is the layout
    // itself and not the parent, and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.taxi_restaurant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaxiRestaurantBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup so the error path knows which view was missing; with
    // divider14 and editTextNumber3 present and textView149 absent, the thrown message names
    // textView149.
    missingId: {
      // divider14 is looked up as a plain View, so any view type with this id satisfies the check.
      id = R.id.divider14;
      View divider14 = ViewBindings.findChildViewById(rootView, id);
      if (divider14 == null) {
        break missingId;
      }

      id = R.id.editTextNumber3;
      EditText editTextNumber3 = ViewBindings.findChildViewById(rootView, id);
      if (editTextNumber3 == null) {
        break missingId;
      }

      id = R.id.textView149;
      TextView textView149 = ViewBindings.findChildViewById(rootView, id);
      if (textView149 == null) {
        break missingId;
      }

      id = R.id.textView150;
      TextView textView150 = ViewBindings.findChildViewById(rootView, id);
      if (textView150 == null) {
        break missingId;
      }

      id = R.id.textView151;
      TextView textView151 = ViewBindings.findChildViewById(rootView, id);
      if (textView151 == null) {
        break missingId;
      }

      id = R.id.textView152;
      TextView textView152 = ViewBindings.findChildViewById(rootView, id);
      if (textView152 == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, else ClassCastException.
      return new TaxiRestaurantBinding((ConstraintLayout) rootView, divider14, editTextNumber3,
          textView149, textView150, textView151, textView152);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
