/*
 * Binds a LinearLayout-rooted screen of 26 required views so callers can fill them without
 * lookups. They are a TextView named go, four ImageViews, the LinearLayouts restaurant, taxi and
 * txtTime, and eighteen numbered TextViews. inflate produces the tree and hands it to bind, which
 * resolves the ids one by one. bind either builds an instance through the private constructor or
 * throws NullPointerException naming the first id not found. Because every field is required, a
 * layout that drops any one of these views cannot be bound at all.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalnerio.travel.R;

/**
 * Binds R.layout.activity_view_corrida_details: the map, the taxi and restaurant order panels,
 * the other party's details and the rating stars. The map fragment has no field.
 */
public final class ActivityViewCorridaDetailsBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot, whose return type is narrowed from View to
   * LinearLayout so callers can use LinearLayout methods without casting.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView go;

  @NonNull
  public final ImageView imageView12;

  @NonNull
  public final ImageView imageView28;

  @NonNull
  public final ImageView imageView36;

  @NonNull
  public final ImageView imageView39;

  /**
   * restaurant and taxi are LinearLayouts in this layout, while FragmentHomeBinding reads the same
   * restaurant id as a ConstraintLayout. The id is shared, but each binding casts to the type in
   * its own layout.
   */
  @NonNull
  public final LinearLayout restaurant;

  @NonNull
  public final LinearLayout taxi;

  @NonNull
  public final TextView textView106;

  @NonNull
  public final TextView textView122;

  @NonNull
  public final TextView textView131;

  @NonNull
  public final TextView textView132;

  @NonNull
  public final TextView textView133;

  @NonNull
  public final TextView textView134;

  @NonNull
  public final TextView textView135;

  @NonNull
  public final TextView textView154;

  @NonNull
  public final TextView textView156;

  @NonNull
  public final TextView textView157;

  @NonNull
  public final TextView textView163;

  @NonNull
  public final TextView textView164;

  @NonNull
  public final TextView textView25;

  @NonNull
  public final TextView textView27;

  @NonNull
  public final TextView textView28;

  @NonNull
  public final TextView textView29;

  @NonNull
  public final TextView textView91;

  @NonNull
  public final TextView textView92;

  /**
   * txtTime is typed LinearLayout, so it has no setText; callers can only treat it as a container.
   */
  @NonNull
  public final LinearLayout txtTime;

  /**
   * Only bind calls this constructor, after every argument has been checked non-null. The
   * arguments are positional and most share the TextView type, so their order must match the
   * fields exactly; swapped arguments would still compile.
   */
  private ActivityViewCorridaDetailsBinding(@NonNull LinearLayout rootView, @NonNull TextView go,
      @NonNull ImageView imageView12, @NonNull ImageView imageView28,
      @NonNull ImageView imageView36, @NonNull ImageView imageView39,
      @NonNull LinearLayout restaurant, @NonNull LinearLayout taxi, @NonNull TextView textView106,
      @NonNull TextView textView122, @NonNull TextView textView131, @NonNull TextView textView132,
      @NonNull TextView textView133, @NonNull TextView textView134, @NonNull TextView textView135,
      @NonNull TextView textView154, @NonNull TextView textView156, @NonNull TextView textView157,
      @NonNull TextView textView163, @NonNull TextView textView164, @NonNull TextView textView25,
      @NonNull TextView textView27, @NonNull TextView textView28, @NonNull TextView textView29,
      @NonNull TextView textView91, @NonNull TextView textView92, @NonNull LinearLayout txtTime) {
    this.rootView = rootView;
    this.go = go;
    this.imageView12 = imageView12;
    this.imageView28 = imageView28;
    this.imageView36 = imageView36;
    this.imageView39 = imageView39;
    this.restaurant = restaurant;
    this.taxi = taxi;
    this.textView106 = textView106;
    this.textView122 = textView122;
    this.textView131 = textView131;
    this.textView132 = textView132;
    this.textView133 = textView133;
    this.textView134 = textView134;
    this.textView135 = textView135;
    this.textView154 = textView154;
    this.textView156 = textView156;
    this.textView157 = textView157;
    this.textView163 = textView163;
    this.textView164 = textView164;
    this.textView25 = textView25;
    this.textView27 = textView27;
    this.textView28 = textView28;
    this.textView29 = textView29;
    this.textView91 = textView91;
    this.textView92 = textView92;
    this.txtTime = txtTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewCorridaDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so no container supplies layout parameters for
    // the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewCorridaDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout's own root rather than parent, and that root is what
    // bind must search and cast. Attachment, if requested, is done by addView and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_view_corrida_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewCorridaDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step sets id before the lookup and breaks on null, so the block exits with id equal
      // to the first missing view's id in this order, go first and txt_time last.
      id = R.id.go;
      TextView go = ViewBindings.findChildViewById(rootView, id);
      if (go == null) {
        break missingId;
      }

      id = R.id.imageView12;
      ImageView imageView12 = ViewBindings.findChildViewById(rootView, id);
      if (imageView12 == null) {
        break missingId;
      }

      id = R.id.imageView28;
      ImageView imageView28 = ViewBindings.findChildViewById(rootView, id);
      if (imageView28 == null) {
        break missingId;
      }

      id = R.id.imageView36;
      ImageView imageView36 = ViewBindings.findChildViewById(rootView, id);
      if (imageView36 == null) {
        break missingId;
      }

      id = R.id.imageView39;
      ImageView imageView39 = ViewBindings.findChildViewById(rootView, id);
      if (imageView39 == null) {
        break missingId;
      }

      // restaurant and taxi are found wherever they sit under the root, including nested inside
      // other layouts, since the search descends through the root's children.
      id = R.id.restaurant;
      LinearLayout restaurant = ViewBindings.findChildViewById(rootView, id);
      if (restaurant == null) {
        break missingId;
      }

      id = R.id.taxi;
      LinearLayout taxi = ViewBindings.findChildViewById(rootView, id);
      if (taxi == null) {
        break missingId;
      }

      id = R.id.textView106;
      TextView textView106 = ViewBindings.findChildViewById(rootView, id);
      if (textView106 == null) {
        break missingId;
      }

      id = R.id.textView122;
      TextView textView122 = ViewBindings.findChildViewById(rootView, id);
      if (textView122 == null) {
        break missingId;
      }

      id = R.id.textView131;
      TextView textView131 = ViewBindings.findChildViewById(rootView, id);
      if (textView131 == null) {
        break missingId;
      }

      id = R.id.textView132;
      TextView textView132 = ViewBindings.findChildViewById(rootView, id);
      if (textView132 == null) {
        break missingId;
      }

      id = R.id.textView133;
      TextView textView133 = ViewBindings.findChildViewById(rootView, id);
      if (textView133 == null) {
        break missingId;
      }

      id = R.id.textView134;
      TextView textView134 = ViewBindings.findChildViewById(rootView, id);
      if (textView134 == null) {
        break missingId;
      }

      id = R.id.textView135;
      TextView textView135 = ViewBindings.findChildViewById(rootView, id);
      if (textView135 == null) {
        break missingId;
      }

      id = R.id.textView154;
      TextView textView154 = ViewBindings.findChildViewById(rootView, id);
      if (textView154 == null) {
        break missingId;
      }

      id = R.id.textView156;
      TextView textView156 = ViewBindings.findChildViewById(rootView, id);
      if (textView156 == null) {
        break missingId;
      }

      id = R.id.textView157;
      TextView textView157 = ViewBindings.findChildViewById(rootView, id);
      if (textView157 == null) {
        break missingId;
      }

      id = R.id.textView163;
      TextView textView163 = ViewBindings.findChildViewById(rootView, id);
      if (textView163 == null) {
        break missingId;
      }

      id = R.id.textView164;
      TextView textView164 = ViewBindings.findChildViewById(rootView, id);
      if (textView164 == null) {
        break missingId;
      }

      // The lookups run in the written order, which places textView25 through textView29 after
      // textView164. The order only affects which missing id is reported first.
      id = R.id.textView25;
      TextView textView25 = ViewBindings.findChildViewById(rootView, id);
      if (textView25 == null) {
        break missingId;
      }

      id = R.id.textView27;
      TextView textView27 = ViewBindings.findChildViewById(rootView, id);
      if (textView27 == null) {
        break missingId;
      }

      id = R.id.textView28;
      TextView textView28 = ViewBindings.findChildViewById(rootView, id);
      if (textView28 == null) {
        break missingId;
      }

      id = R.id.textView29;
      TextView textView29 = ViewBindings.findChildViewById(rootView, id);
      if (textView29 == null) {
        break missingId;
      }

      id = R.id.textView91;
      TextView textView91 = ViewBindings.findChildViewById(rootView, id);
      if (textView91 == null) {
        break missingId;
      }

      id = R.id.textView92;
      TextView textView92 = ViewBindings.findChildViewById(rootView, id);
      if (textView92 == null) {
        break missingId;
      }

      id = R.id.txt_time;
      LinearLayout txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      // Reached only when all 26 lookups succeeded. The cast to LinearLayout is the one remaining
      // check and throws ClassCastException for any other root type.
      return new ActivityViewCorridaDetailsBinding((LinearLayout) rootView,go, imageView12,
          imageView28, imageView36, imageView39, restaurant, taxi, textView106, textView122,
          textView131, textView132, textView133, textView134, textView135, textView154, textView156,
          textView157, textView163, textView164, textView25, textView27, textView28, textView29,
          textView91, textView92, txtTime);
    }
    // For example, if textView91 were absent, the lookups up to textView29 succeed and id ends as
    // R.id.textView91. The message then ends with that id's full resource name, such as
    // package:id/textView91.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
