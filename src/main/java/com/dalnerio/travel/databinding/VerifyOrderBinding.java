/*
 * Inflates or wraps the verify_order layout and exposes its root ConstraintLayout and four
 * TextViews as typed fields. Both inflate overloads lead to bind, which looks up the four ids in
 * order and returns a binding only when every one is found.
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

public final class VerifyOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textView166;

  @NonNull
  public final TextView textView167;

  @NonNull
  public final TextView textView169;

  @NonNull
  public final TextView textView170;

  private VerifyOrderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textView166,
      @NonNull TextView textView167, @NonNull TextView textView169,
      @NonNull TextView textView170) {
    this.rootView = rootView;
    this.textView166 = textView166;
    this.textView167 = textView167;
    this.textView169 = textView169;
    this.textView170 = textView170;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifyOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the view detached, with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerifyOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so it returns the layout root that bind needs; a parent passed
    // with attachToParent true is attached here, and a null one fails at addView.
    View root = inflater.inflate(R.layout.verify_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerifyOrderBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup the block is left with id naming that view: with textView166 and
    // textView167 found but textView169 not, the message names textView169.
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
      return new VerifyOrderBinding((ConstraintLayout) rootView, textView166, textView167,
          textView169, textView170);
    }
    // getResourceName supplies the id's readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
