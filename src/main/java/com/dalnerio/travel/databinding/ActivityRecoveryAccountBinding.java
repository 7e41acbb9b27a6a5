/*
 * Binds a ScrollView-rooted layout with a button, four EditTexts and a TextView, giving callers
 * typed access without their own findViewById calls. Control runs from inflate to bind to the
 * private constructor. bind checks the six ids in order and stops at the first absent one, so no
 * instance ever carries a null field.
 */
package com.dalnerio.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalnerio.travel.R;

/**
 * Binds R.layout.activity_recovery_account: phone number, code request, OTP field and the new
 * password typed twice.
 */
public final class ActivityRecoveryAccountBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * All view fields are public and final: they are assigned once in the constructor and read
   * directly by callers, and no setter can swap a view afterwards.
   */
  @NonNull
  public final Button btnEnter;

  /**
   * editPassword, editPasswordRepeat and editTextTextPassword are three separate ids, and nothing
   * in this class reads or compares their text.
   */
  @NonNull
  public final EditText editPassword;

  @NonNull
  public final EditText editPasswordRepeat;

  @NonNull
  public final EditText editTextPhone;

  @NonNull
  public final EditText editTextTextPassword;

  @NonNull
  public final TextView textView175;

  private ActivityRecoveryAccountBinding(@NonNull ScrollView rootView, @NonNull Button btnEnter,
      @NonNull EditText editPassword, @NonNull EditText editPasswordRepeat,
      @NonNull EditText editTextPhone, @NonNull EditText editTextTextPassword,
      @NonNull TextView textView175) {
    this.rootView = rootView;
    this.btnEnter = btnEnter;
    this.editPassword = editPassword;
    this.editPasswordRepeat = editPasswordRepeat;
    this.editTextPhone = editTextPhone;
    this.editTextTextPassword = editTextTextPassword;
    this.textView175 = textView175;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecoveryAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root's layout_ attributes are not turned into
    // layout parameters and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecoveryAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_recovery_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecoveryAccountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // btnEnter is checked first. If the layout lacked both it and textView175, the exception
      // names btnEnter, because the search stops at the first miss.
      id = R.id.btnEnter;
      Button btnEnter = ViewBindings.findChildViewById(rootView, id);
      if (btnEnter == null) {
        break missingId;
      }

      id = R.id.editPassword;
      EditText editPassword = ViewBindings.findChildViewById(rootView, id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.editPasswordRepeat;
      EditText editPasswordRepeat = ViewBindings.findChildViewById(rootView, id);
      if (editPasswordRepeat == null) {
        break missingId;
      }

      id = R.id.editTextPhone;
      EditText editTextPhone = ViewBindings.findChildViewById(rootView, id);
      if (editTextPhone == null) {
        break missingId;
      }

      id = R.id.editTextTextPassword;
      EditText editTextTextPassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextTextPassword == null) {
        break missingId;
      }

      id = R.id.textView175;
      TextView textView175 = ViewBindings.findChildViewById(rootView, id);
      if (textView175 == null) {
        break missingId;
      }

      // The cast to ScrollView requires the inflated root to be that type or a subclass; otherwise
      // it throws ClassCastException.
      return new ActivityRecoveryAccountBinding((ScrollView) rootView,btnEnter, editPassword,
          editPasswordRepeat, editTextPhone, editTextTextPassword, textView175);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
