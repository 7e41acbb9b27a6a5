/*
 * Binds a ScrollView-rooted form of nine required views: three EditTexts, a TextView, two
 * ImageViews, a Spinner and two more TextViews. bind looks them up one at a time in field order
 * and keeps the id of the current lookup. The first missing view ends the search with a
 * NullPointerException that names it, while a complete tree yields an instance through the private
 * constructor. Both inflate overloads only build the tree and defer to bind.
 */
package com.dalnerio.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalnerio.travel.R;

/**
 * Binds R.layout.activity_novo_meal, the form a restaurant fills to add a meal.
 */
public final class ActivityNovoMealBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText editTextNumber;

  @NonNull
  public final EditText editTextText;

  @NonNull
  public final EditText editTextText2;

  /**
   * Declared as TextView despite its name, so the lookup accepts any TextView in the layout, an
   * EditText included; a caller wanting EditText methods would need its own cast.
   */
  @NonNull
  public final TextView editTextText3;

  @NonNull
  public final ImageView imageView29;

  @NonNull
  public final ImageView imageView31;

  @NonNull
  public final Spinner spinner4;

  @NonNull
  public final TextView textView108;

  @NonNull
  public final TextView textView110;

  private ActivityNovoMealBinding(@NonNull ScrollView rootView, @NonNull EditText editTextNumber,
      @NonNull EditText editTextText, @NonNull EditText editTextText2,
      @NonNull TextView editTextText3, @NonNull ImageView imageView29,
      @NonNull ImageView imageView31, @NonNull Spinner spinner4, @NonNull TextView textView108,
      @NonNull TextView textView110) {
    this.rootView = rootView;
    this.editTextNumber = editTextNumber;
    this.editTextText = editTextText;
    this.editTextText2 = editTextText2;
    this.editTextText3 = editTextText3;
    this.imageView29 = imageView29;
    this.imageView31 = imageView31;
    this.spinner4 = spinner4;
    this.textView108 = textView108;
    this.textView110 = textView110;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNovoMealBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNovoMealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build layout parameters. The false flag keeps the root
    // detached so the addView call below decides attachment, and a true attachToParent with a null
    // parent fails there with NullPointerException.
    View root = inflater.inflate(R.layout.activity_novo_meal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNovoMealBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.editTextNumber;
      EditText editTextNumber = ViewBindings.findChildViewById(rootView, id);
      if (editTextNumber == null) {
        break missingId;
      }

      id = R.id.editTextText;
      EditText editTextText = ViewBindings.findChildViewById(rootView, id);
      if (editTextText == null) {
        break missingId;
      }

      id = R.id.editTextText2;
      EditText editTextText2 = ViewBindings.findChildViewById(rootView, id);
      if (editTextText2 == null) {
        break missingId;
      }

      id = R.id.editTextText3;
      // The result type is fixed by this declaration because findChildViewById is generic. A view
      // with this id that is not a TextView throws ClassCastException at this assignment rather
      // than breaking to the missing-id path.
      TextView editTextText3 = ViewBindings.findChildViewById(rootView, id);
      if (editTextText3 == null) {
        break missingId;
      }

      id = R.id.imageView29;
      ImageView imageView29 = ViewBindings.findChildViewById(rootView, id);
      if (imageView29 == null) {
        break missingId;
      }

      id = R.id.imageView31;
      ImageView imageView31 = ViewBindings.findChildViewById(rootView, id);
      if (imageView31 == null) {
        break missingId;
      }

      id = R.id.spinner4;
      Spinner spinner4 = ViewBindings.findChildViewById(rootView, id);
      if (spinner4 == null) {
        break missingId;
      }

      id = R.id.textView108;
      TextView textView108 = ViewBindings.findChildViewById(rootView, id);
      if (textView108 == null) {
        break missingId;
      }

      id = R.id.textView110;
      TextView textView110 = ViewBindings.findChildViewById(rootView, id);
      if (textView110 == null) {
        break missingId;
      }

      return new ActivityNovoMealBinding((ScrollView) rootView,editTextNumber, editTextText,
          editTextText2, editTextText3, imageView29, imageView31, spinner4, textView108,
          textView110);
    }
    // Reached only by a break. getResourceName turns the integer id into its full resource name,
    // for example package:id/spinner4 when the spinner lookup was the first to fail, and the
    // message is that text after the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
