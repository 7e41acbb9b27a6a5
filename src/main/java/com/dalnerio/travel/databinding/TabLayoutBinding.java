/*
 * Inflates or wraps the tab_layout layout and exposes its root ConstraintLayout with six
 * LinearLayouts, an ImageView and a TextView as typed fields. The inflate overloads feed bind,
 * which checks that all eight children exist and returns a binding only when none is missing;
 * otherwise it throws with the name of the first missing id.
 */
package com.dalnerio.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalnerio.travel.R;

public final class TabLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout favorites;

  @NonNull
  public final LinearLayout general;

  @NonNull
  public final LinearLayout home;

  @NonNull
  public final ImageView imageHome;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final LinearLayout notification;

  @NonNull
  public final LinearLayout superior;

  @NonNull
  public final TextView titleHome;

  /**
   * Only bind calls this, after each argument has been found non-null.
   */
  private TabLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout favorites,
      @NonNull LinearLayout general, @NonNull LinearLayout home, @NonNull ImageView imageHome,
      @NonNull LinearLayout linearLayout4, @NonNull LinearLayout notification,
      @NonNull LinearLayout superior, @NonNull TextView titleHome) {
    this.rootView = rootView;
    this.favorites = favorites;
    this.general = general;
    this.home = home;
    this.imageHome = imageHome;
    this.linearLayout4 = linearLayout4;
    this.notification = notification;
    this.superior = superior;
    this.titleHome = titleHome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the inflated root stays detached and gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps inflate returning the layout's own root, which bind requires; attaching is then
    // done through addView, which throws if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still set
    // to the id it was searching for; for example, if favorites, general and home are found but
    // imageHome is not, the exception names imageHome and later ids are never checked.
    missingId: {
      id = R.id.favorites;
      LinearLayout favorites = ViewBindings.findChildViewById(rootView, id);
      if (favorites == null) {
        break missingId;
      }

      id = R.id.general;
      LinearLayout general = ViewBindings.findChildViewById(rootView, id);
      if (general == null) {
        break missingId;
      }

      id = R.id.home;
      LinearLayout home = ViewBindings.findChildViewById(rootView, id);
      if (home == null) {
        break missingId;
      }

      id = R.id.imageHome;
      ImageView imageHome = ViewBindings.findChildViewById(rootView, id);
      if (imageHome == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.notification;
      LinearLayout notification = ViewBindings.findChildViewById(rootView, id);
      if (notification == null) {
        break missingId;
      }

      id = R.id.superior;
      LinearLayout superior = ViewBindings.findChildViewById(rootView, id);
      if (superior == null) {
        break missingId;
      }

      id = R.id.titleHome;
      TextView titleHome = ViewBindings.findChildViewById(rootView, id);
      if (titleHome == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException if a root of another type is passed to bind.
      return new TabLayoutBinding((ConstraintLayout) rootView, favorites, general, home, imageHome,
          linearLayout4, notification, superior, titleHome);
    }
    // getResourceName gives the readable package:type/name form of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
