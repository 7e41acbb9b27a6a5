/*
 * Binds a ScrollView-rooted layout with a CardView, two ImageViews and three TextViews so a screen
 * can reach them as fields. inflate builds the tree and calls bind. bind resolves all six ids,
 * each of which must be present in the tree whatever its visibility, and throws on the first one
 * it cannot find.
 */
package com.dalnerio.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalnerio.travel.R;

/**
 * Binds R.layout.activity_update_profile_pic: one picture (profile) or two (document front and
 * back), their pickers and the upload button.
 */
public final class ActivityUpdateProfilePicBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * CardView comes from the AndroidX cardview library, so the layout must use that class or a
   * subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final CardView cardView5;

  @NonNull
  public final ImageView imageView20;

  @NonNull
  public final ImageView imageView21;

  @NonNull
  public final TextView textView68;

  @NonNull
  public final TextView textView69;

  @NonNull
  public final TextView textView70;

  private ActivityUpdateProfilePicBinding(@NonNull ScrollView rootView, @NonNull CardView cardView5,
      @NonNull ImageView imageView20, @NonNull ImageView imageView21, @NonNull TextView textView68,
      @NonNull TextView textView69, @NonNull TextView textView70) {
    this.rootView = rootView;
    this.cardView5 = cardView5;
    this.imageView20 = imageView20;
    this.imageView21 = imageView21;
    this.textView68 = textView68;
    this.textView69 = textView69;
    this.textView70 = textView70;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateProfilePicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateProfilePicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own root; with true the inflater would return the
    // parent instead. Attaching is therefore done separately by addView, and bind always receives
    // the layout root.
    View root = inflater.inflate(R.layout.activity_update_profile_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateProfilePicBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups follow the field order; when one returns null, id still holds that lookup's value,
      // which the code after the block reports.
      id = R.id.cardView5;
      CardView cardView5 = ViewBindings.findChildViewById(rootView, id);
      if (cardView5 == null) {
        break missingId;
      }

      id = R.id.imageView20;
      ImageView imageView20 = ViewBindings.findChildViewById(rootView, id);
      if (imageView20 == null) {
        break missingId;
      }

      id = R.id.imageView21;
      ImageView imageView21 = ViewBindings.findChildViewById(rootView, id);
      if (imageView21 == null) {
        break missingId;
      }

      id = R.id.textView68;
      TextView textView68 = ViewBindings.findChildViewById(rootView, id);
      if (textView68 == null) {
        break missingId;
      }

      id = R.id.textView69;
      TextView textView69 = ViewBindings.findChildViewById(rootView, id);
      if (textView69 == null) {
        break missingId;
      }

      id = R.id.textView70;
      TextView textView70 = ViewBindings.findChildViewById(rootView, id);
      if (textView70 == null) {
        break missingId;
      }

      return new ActivityUpdateProfilePicBinding((ScrollView) rootView,cardView5, imageView20,
          imageView21, textView68, textView69, textView70);
    }
    // getResourceName can itself throw Resources.NotFoundException if the id is unknown to these
    // resources, and that exception would then surface instead of the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
