/*
 * Inflates or wraps the uploading layout, whose root is a LinearLayout holding a ProgressBar and a
 * TextView. inflate passes the new view to bind, which requires both children and throws naming
 * whichever is missing first.
 */
package com.dalnerio.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalnerio.travel.R;

public final class UploadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar9;

  @NonNull
  public final TextView uploadTxt;

  private UploadingBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressBar9,
      @NonNull TextView uploadTxt) {
    this.rootView = rootView;
    this.progressBar9 = progressBar9;
    this.uploadTxt = uploadTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind receives the layout root rather than the parent; addView then
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.uploading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadingBinding bind(@NonNull View rootView) {
    int id;
    // If progressBar9 is missing, id still holds its id at the break, so uploadTxt is not looked
    // up and the message names progressBar9.
    missingId: {
      id = R.id.progressBar9;
      ProgressBar progressBar9 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar9 == null) {
        break missingId;
      }

      id = R.id.uploadTxt;
      TextView uploadTxt = ViewBindings.findChildViewById(rootView, id);
      if (uploadTxt == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root and throws ClassCastException otherwise.
      return new UploadingBinding((LinearLayout) rootView, progressBar9, uploadTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
