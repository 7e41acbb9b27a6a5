/*
 * Inflates or wraps the stock_view layout and hands back typed references to its root
 * ConstraintLayout, one CardView, one ImageView and four TextViews. Both inflate overloads end in
 * bind, which looks up each required child by id and either returns a binding with every field set
 * or throws naming the first id it could not find.
 */
package com.dalnerio.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalnerio.travel.R;

public final class StockViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView11;

  @NonNull
  public final ImageView imageView33;

  @NonNull
  public final TextView textView117;

  @NonNull
  public final TextView textView118;

  @NonNull
  public final TextView textView119;

  @NonNull
  public final TextView textView120;

  private StockViewBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView11,
      @NonNull ImageView imageView33, @NonNull TextView textView117, @NonNull TextView textView118,
      @NonNull TextView textView119, @NonNull TextView textView120) {
    this.rootView = rootView;
    this.cardView11 = cardView11;
    this.imageView33 = imageView33;
    this.textView117 = textView117;
    this.textView118 = textView118;
    this.textView119 = textView119;
    this.textView120 = textView120;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StockViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StockViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view by hand, because attaching inside
    // inflate would make it return the parent rather than the layout root that bind needs; a given
    // parent still supplies layout params. With attachToParent true the parent must not be null,
    // or addView throws.
    View root = inflater.inflate(R.layout.stock_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StockViewBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so after a break id holds the view that was missing: if
    // cardView11 is found but imageView33 is not, the message names imageView33. Lookups run in
    // this order, so only the first missing view is reported.
    missingId: {
      id = R.id.cardView11;
      CardView cardView11 = ViewBindings.findChildViewById(rootView, id);
      if (cardView11 == null) {
        break missingId;
      }

      id = R.id.imageView33;
      ImageView imageView33 = ViewBindings.findChildViewById(rootView, id);
      if (imageView33 == null) {
        break missingId;
      }

      id = R.id.textView117;
      TextView textView117 = ViewBindings.findChildViewById(rootView, id);
      if (textView117 == null) {
        break missingId;
      }

      id = R.id.textView118;
      TextView textView118 = ViewBindings.findChildViewById(rootView, id);
      if (textView118 == null) {
        break missingId;
      }

      id = R.id.textView119;
      TextView textView119 = ViewBindings.findChildViewById(rootView, id);
      if (textView119 == null) {
        break missingId;
      }

      id = R.id.textView120;
      TextView textView120 = ViewBindings.findChildViewById(rootView, id);
      if (textView120 == null) {
        break missingId;
      }

      // Throws ClassCastException when the given root is not a ConstraintLayout.
      return new StockViewBinding((ConstraintLayout) rootView, cardView11, imageView33, textView117,
          textView118, textView119, textView120);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
