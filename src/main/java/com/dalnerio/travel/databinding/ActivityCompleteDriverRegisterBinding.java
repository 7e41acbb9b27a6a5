/*
 * Gives typed access to ten views of the activity_complete_driver_register layout, rooted at a
 * ScrollView. inflate always inflates unattached, adds the root to the parent only when asked, and
 * hands it to bind. bind looks up each id in a fixed order and builds the binding only if every
 * lookup succeeds; the first missing id ends the search and is named in a NullPointerException.
 * The public fields are final and set once, so they always point into the same inflated tree.
 */
package com.dalnerio.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalnerio.travel.R;

/**
 * Binds R.layout.activity_complete_driver_register. paymentGroup holds the vehicle choice
 * (rbMpesa = Mota, rbEmola = Carro) and srviceGroup the service (taxi, entrega).
 */
public final class ActivityCompleteDriverRegisterBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, which returns the concrete ScrollView type rather than a
   * plain View.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText edtMarca;

  @NonNull
  public final RadioButton entrega;

  @NonNull
  public final ImageView imageView14;

  /**
   * The groups only tie their buttons together; reading the checked one is left to the binding's
   * user, for example through getCheckedRadioButtonId.
   */
  @NonNull
  public final RadioGroup paymentGroup;

  @NonNull
  public final RadioButton rbEmola;

  @NonNull
  public final RadioButton rbMpesa;

  @NonNull
  public final RadioGroup srviceGroup;

  @NonNull
  public final RadioButton taxi;

  @NonNull
  public final TextView textView53;

  @NonNull
  public final TextView textView55;

  private ActivityCompleteDriverRegisterBinding(@NonNull ScrollView rootView,
      @NonNull EditText edtMarca, @NonNull RadioButton entrega, @NonNull ImageView imageView14,
      @NonNull RadioGroup paymentGroup, @NonNull RadioButton rbEmola, @NonNull RadioButton rbMpesa,
      @NonNull RadioGroup srviceGroup, @NonNull RadioButton taxi, @NonNull TextView textView53,
      @NonNull TextView textView55) {
    this.rootView = rootView;
    this.edtMarca = edtMarca;
    this.entrega = entrega;
    this.imageView14 = imageView14;
    this.paymentGroup = paymentGroup;
    this.rbEmola = rbEmola;
    this.rbMpesa = rbMpesa;
    this.srviceGroup = srviceGroup;
    this.taxi = taxi;
    this.textView53 = textView53;
    this.textView55 = textView55;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCompleteDriverRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent, so the root's XML layout parameters are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompleteDriverRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating, so the same tree is returned whether or
    // not it gets attached.
    View root = inflater.inflate(R.layout.activity_complete_driver_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompleteDriverRegisterBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id, then looks the view up; a null result breaks out with id naming that
    // view. If rbEmola were absent, edt_marca, entrega, imageView14 and paymentGroup would be
    // found, the search would stop at rbEmola and the message would name it.
    missingId: {
      id = R.id.edt_marca;
      EditText edtMarca = ViewBindings.findChildViewById(rootView, id);
      if (edtMarca == null) {
        break missingId;
      }

      id = R.id.entrega;
      RadioButton entrega = ViewBindings.findChildViewById(rootView, id);
      if (entrega == null) {
        break missingId;
      }

      id = R.id.imageView14;
      ImageView imageView14 = ViewBindings.findChildViewById(rootView, id);
      if (imageView14 == null) {
        break missingId;
      }

      id = R.id.paymentGroup;
      RadioGroup paymentGroup = ViewBindings.findChildViewById(rootView, id);
      if (paymentGroup == null) {
        break missingId;
      }

      id = R.id.rbEmola;
      RadioButton rbEmola = ViewBindings.findChildViewById(rootView, id);
      if (rbEmola == null) {
        break missingId;
      }

      id = R.id.rbMpesa;
      RadioButton rbMpesa = ViewBindings.findChildViewById(rootView, id);
      if (rbMpesa == null) {
        break missingId;
      }

      id = R.id.srviceGroup;
      RadioGroup srviceGroup = ViewBindings.findChildViewById(rootView, id);
      if (srviceGroup == null) {
        break missingId;
      }

      id = R.id.taxi;
      RadioButton taxi = ViewBindings.findChildViewById(rootView, id);
      if (taxi == null) {
        break missingId;
      }

      id = R.id.textView53;
      TextView textView53 = ViewBindings.findChildViewById(rootView, id);
      if (textView53 == null) {
        break missingId;
      }

      id = R.id.textView55;
      TextView textView55 = ViewBindings.findChildViewById(rootView, id);
      if (textView55 == null) {
        break missingId;
      }

      // The root cast needs the layout's top element to be a ScrollView; otherwise this throws
      // ClassCastException instead of the missing-view error.
      return new ActivityCompleteDriverRegisterBinding((ScrollView) rootView,edtMarca, entrega,
          imageView14, paymentGroup, rbEmola, rbMpesa, srviceGroup, taxi, textView53, textView55);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
