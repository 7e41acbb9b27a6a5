/*
 * Inflates or wraps the transactions_view layout and exposes its root ConstraintLayout and five
 * TextViews as typed fields. inflate hands the new view to bind, which verifies each of the five
 * ids and builds the binding only when all are present.
 */
package com.dalnerio.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalnerio.travel.R;

public final class TransactionsViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textView166;

  @NonNull
  public final TextView textView167;

  @NonNull
  public final TextView textView168;

  @NonNull
  public final TextView textView169;

  @NonNull
  public final TextView textView170;

  private TransactionsViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textView166,
      @NonNull TextView textView167, @NonNull TextView textView168, @NonNull TextView textView169,
      @NonNull TextView textView170) {
    this.rootView = rootView;
    this.textView166 = textView166;
    this.textView167 = textView167;
    this.textView168 = textView168;
    this.textView169 = textView169;
    this.textView170 = textView170;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the view is created detached, without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of inflate so the returned view is the layout root that bind expects;
    // when attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.transactions_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionsViewBinding bind(@NonNull View rootView) {
    int id;
    // A lookup that returns null breaks out with id still holding that view's id, so the error
    // names it; if textView166 through textView168 exist but textView169 does not, textView169 is
    // reported and textView170 is never checked.
    missingId: {
      id = R.id.textView166;
      TextView textView166 = ViewBindings.findChildViewById(rootView, id);
      if (textView166 == null) {
        break missingId;
      }

      id = R.id.textView167;
      TextView textView167 = ViewBindings.findChildViewById(rootView, id);
      if (textView167 == null) {
        break missingId;
      }

      id = R.id.textView168;
      TextView textView168 = ViewBindings.findChildViewById(rootView, id);
      if (textView168 == null) {
        break missingId;
      }

      id = R.id.textView169;
      TextView textView169 = ViewBindings.findChildViewById(rootView, id);
      if (textView169 == null) {
        break missingId;
      }

      id = R.id.textView170;
      TextView textView170 = ViewBindings.findChildViewById(rootView, id);
      if (textView170 == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new TransactionsViewBinding((ConstraintLayout) rootView, textView166, textView167,
          textView168, textView169, textView170);
    }
    // Converts the int id to its package:type/name resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
