/*
 * Binds a LinearLayout-rooted layout of 21 required views: three ConstraintLayout panels (client,
 * taxista, restaurant), two ListViews, two Spinners, one ImageView and thirteen TextViews. inflate
 * builds the tree and passes it to bind, which finds each id in turn and throws on the first one
 * missing. All three panels and their contents must therefore exist in the layout, whichever panel
 * a caller makes visible. This class never changes visibility; it only holds references.
 */
package com.dalnerio.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalnerio.travel.R;

/**
 * Binds R.layout.fragment_home: the map on top and the client, taxista and restaurant panels,
 * of which HomeFragment shows one. The map fragment has no field; it is found by id.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Kept private. getRoot exposes it as a LinearLayout, which must also be the layout root's
   * runtime type for the cast in bind to pass.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout client;

  @NonNull
  public final ImageView imageView2;

  /**
   * listView and listview differ only in letter case and come from two distinct ids, list_view and
   * listview, so they are different ListViews; mixing them up compiles silently.
   */
  @NonNull
  public final ListView listView;

  @NonNull
  public final ListView listview;

  /**
   * Here restaurant is a ConstraintLayout, while ActivityViewCorridaDetailsBinding binds the same
   * id as a LinearLayout; this works because each class reads only its own layout.
   */
  @NonNull
  public final ConstraintLayout restaurant;

  /**
   * spinner and spinner3 are separate Spinners, and this class attaches no adapter or listener to
   * either.
   */
  @NonNull
  public final Spinner spinner;

  @NonNull
  public final Spinner spinner3;

  @NonNull
  public final ConstraintLayout taxista;

  @NonNull
  public final TextView textView129;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView textView19;

  @NonNull
  public final TextView textView20;

  @NonNull
  public final TextView textView21;

  @NonNull
  public final TextView textView22;

  @NonNull
  public final TextView textView23;

  @NonNull
  public final TextView textView24;

  @NonNull
  public final TextView textView95;

  @NonNull
  public final TextView textView96;

  @NonNull
  public final TextView textView97;

  @NonNull
  public final TextView txtOrigen;

  /**
   * The 21 view parameters are positional and many share a type, so their order must match the
   * field assignments below. Only bind calls this, after all lookups succeed.
   */
  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout client,
      @NonNull ImageView imageView2, @NonNull ListView listView, @NonNull ListView listview,
      @NonNull ConstraintLayout restaurant, @NonNull Spinner spinner, @NonNull Spinner spinner3,
      @NonNull ConstraintLayout taxista, @NonNull TextView textView129,
      @NonNull TextView textView17, @NonNull TextView textView18, @NonNull TextView textView19,
      @NonNull TextView textView20, @NonNull TextView textView21, @NonNull TextView textView22,
      @NonNull TextView textView23, @NonNull TextView textView24, @NonNull TextView textView95,
      @NonNull TextView textView96, @NonNull TextView textView97, @NonNull TextView txtOrigen) {
    this.rootView = rootView;
    this.client = client;
    this.imageView2 = imageView2;
    this.listView = listView;
    this.listview = listview;
    this.restaurant = restaurant;
    this.spinner = spinner;
    this.spinner3 = spinner3;
    this.taxista = taxista;
    this.textView129 = textView129;
    this.textView17 = textView17;
    this.textView18 = textView18;
    this.textView19 = textView19;
    this.textView20 = textView20;
    this.textView21 = textView21;
    this.textView22 = textView22;
    this.textView23 = textView23;
    this.textView24 = textView24;
    this.textView95 = textView95;
    this.textView96 = textView96;
    this.textView97 = textView97;
    this.txtOrigen = txtOrigen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root comes back unattached and without layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout's root instead of parent, and that root is the
    // view bind must search and cast. Attachment is then done by addView, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The client panel is looked up first. Each later lookup runs only if every earlier one
      // found its view, so the reported id is the first one missing in this order.
      id = R.id.client;
      ConstraintLayout client = ViewBindings.findChildViewById(rootView, id);
      if (client == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      // Two list ids are resolved here back to back. If both are missing, only list_view is
      // reported, since the block exits at the first miss.
      id = R.id.list_view;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.listview;
      ListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.restaurant;
      ConstraintLayout restaurant = ViewBindings.findChildViewById(rootView, id);
      if (restaurant == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.spinner3;
      Spinner spinner3 = ViewBindings.findChildViewById(rootView, id);
      if (spinner3 == null) {
        break missingId;
      }

      // findChildViewById searches through the root's children at any depth, so views inside the
      // client, restaurant or taxista panels are found as well as direct children.
      id = R.id.taxista;
      ConstraintLayout taxista = ViewBindings.findChildViewById(rootView, id);
      if (taxista == null) {
        break missingId;
      }

      id = R.id.textView129;
      TextView textView129 = ViewBindings.findChildViewById(rootView, id);
      if (textView129 == null) {
        break missingId;
      }

      id = R.id.textView17;
      TextView textView17 = ViewBindings.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      id = R.id.textView18;
      TextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      id = R.id.textView19;
      TextView textView19 = ViewBindings.findChildViewById(rootView, id);
      if (textView19 == null) {
        break missingId;
      }

      id = R.id.textView20;
      TextView textView20 = ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      id = R.id.textView21;
      TextView textView21 = ViewBindings.findChildViewById(rootView, id);
      if (textView21 == null) {
        break missingId;
      }

      id = R.id.textView22;
      TextView textView22 = ViewBindings.findChildViewById(rootView, id);
      if (textView22 == null) {
        break missingId;
      }

      id = R.id.textView23;
      TextView textView23 = ViewBindings.findChildViewById(rootView, id);
      if (textView23 == null) {
        break missingId;
      }

      id = R.id.textView24;
      TextView textView24 = ViewBindings.findChildViewById(rootView, id);
      if (textView24 == null) {
        break missingId;
      }

      id = R.id.textView95;
      TextView textView95 = ViewBindings.findChildViewById(rootView, id);
      if (textView95 == null) {
        break missingId;
      }

      id = R.id.textView96;
      TextView textView96 = ViewBindings.findChildViewById(rootView, id);
      if (textView96 == null) {
        break missingId;
      }

      id = R.id.textView97;
      TextView textView97 = ViewBindings.findChildViewById(rootView, id);
      if (textView97 == null) {
        break missingId;
      }

      id = R.id.txt_origen;
      TextView txtOrigen = ViewBindings.findChildViewById(rootView, id);
      if (txtOrigen == null) {
        break missingId;
      }

      // Every local passed here is non-null, because any null lookup left the block earlier. The
      // LinearLayout cast is the last point that can fail.
      return new FragmentHomeBinding((LinearLayout) rootView,client, imageView2, listView, listview,
          restaurant, spinner, spinner3, taxista, textView129, textView17, textView18, textView19,
          textView20, textView21, textView22, textView23, textView24, textView95, textView96,
          textView97, txtOrigen);
    }
    // For example, with txt_origen absent and all else present, id ends as R.id.txt_origen. The
    // NullPointerException message then ends with its full resource name, such as
    // package:id/txt_origen.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
