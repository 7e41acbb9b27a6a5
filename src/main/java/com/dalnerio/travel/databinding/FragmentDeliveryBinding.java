/*
 * Binds a NestedScrollView-rooted layout of an EditText, three ImageViews, two RecyclerViews and a
 * TextView, seven required views in all. Callers obtain it from inflate, which builds and then
 * binds the tree, or from bind on an existing tree. bind checks the ids in field order, and the
 * private constructor only ever receives non-null views.
 */
package com.dalnerio.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalnerio.travel.R;

/**
 * Binds R.layout.fragment_delivery, the food screen: search, banner, categories and popular meals.
 */
public final class FragmentDeliveryBinding implements ViewBinding {
  /**
   * The root is the AndroidX NestedScrollView, not the platform ScrollView, and getRoot returns
   * that type; a layout rooted in a plain ScrollView would fail the cast in bind.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final ImageView imgNotification;

  @NonNull
  public final ImageView imgProfile;

  @NonNull
  public final ImageView imgRandom;

  /**
   * recCategories and recMostPopular are two separate RecyclerViews. This class sets no adapter or
   * layout manager on either, so the caller must supply both before items can show.
   */
  @NonNull
  public final RecyclerView recCategories;

  @NonNull
  public final RecyclerView recMostPopular;

  @NonNull
  public final TextView textView62;

  private FragmentDeliveryBinding(@NonNull NestedScrollView rootView, @NonNull EditText edtSearch,
      @NonNull ImageView imgNotification, @NonNull ImageView imgProfile,
      @NonNull ImageView imgRandom, @NonNull RecyclerView recCategories,
      @NonNull RecyclerView recMostPopular, @NonNull TextView textView62) {
    this.rootView = rootView;
    this.edtSearch = edtSearch;
    this.imgNotification = imgNotification;
    this.imgProfile = imgProfile;
    this.imgRandom = imgRandom;
    this.recCategories = recCategories;
    this.recMostPopular = recMostPopular;
    this.textView62 = textView62;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false yields the layout root, which bind requires. Attachment, if any,
    // happens through addView, so attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_delivery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeliveryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // edt_search and the other snake_case ids back camelCase fields. The id constants, not the
      // field names, are what must match the layout.
      id = R.id.edt_search;
      EditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.img_notification;
      ImageView imgNotification = ViewBindings.findChildViewById(rootView, id);
      if (imgNotification == null) {
        break missingId;
      }

      id = R.id.img_profile;
      ImageView imgProfile = ViewBindings.findChildViewById(rootView, id);
      if (imgProfile == null) {
        break missingId;
      }

      id = R.id.img_random;
      ImageView imgRandom = ViewBindings.findChildViewById(rootView, id);
      if (imgRandom == null) {
        break missingId;
      }

      id = R.id.rec_categories;
      RecyclerView recCategories = ViewBindings.findChildViewById(rootView, id);
      if (recCategories == null) {
        break missingId;
      }

      id = R.id.rec_most_popular;
      RecyclerView recMostPopular = ViewBindings.findChildViewById(rootView, id);
      if (recMostPopular == null) {
        break missingId;
      }

      id = R.id.textView62;
      TextView textView62 = ViewBindings.findChildViewById(rootView, id);
      if (textView62 == null) {
        break missingId;
      }

      return new FragmentDeliveryBinding((NestedScrollView) rootView,edtSearch, imgNotification,
          imgProfile, imgRandom, recCategories, recMostPopular, textView62);
    }
    // Only a break reaches here, so id is always an id that was looked up and found missing. Its
    // resource name, for example package:id/rec_most_popular, ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
