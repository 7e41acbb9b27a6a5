/*
 * Looks up the support screen's five child views by id in an inflated layout and keeps them as
 * final fields next to the root, so callers reach each control without their own lookups. Callers
 * either inflate through one of the inflate methods, which end in bind, or call bind on a view
 * they already have. bind checks the views in a fixed order and throws on the first missing one.
 */
package com.dalnerio.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalnerio.travel.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Binds R.layout.fragment_support, the support chat: message list, input and send controls.
 */
public final class FragmentSupportBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to this type, so a root of any other type fails
   * with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editTextTextMultiLine2;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ImageView fileChoice;

  @NonNull
  public final ImageView imageView40;

  @NonNull
  public final RecyclerView recycler;

  private FragmentSupportBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editTextTextMultiLine2, @NonNull FloatingActionButton fab,
      @NonNull ImageView fileChoice, @NonNull ImageView imageView40,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.editTextTextMultiLine2 = editTextTextMultiLine2;
    this.fab = fab;
    this.fileChoice = fileChoice;
    this.imageView40 = imageView40;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and unattached, leaving the caller to add the root to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the view itself afterwards, so bind gets the
    // inflated layout rather than the parent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSupportBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so when a break leaves this block, id holds the
    // first view not found and the exception message names it by its resource name.
    missingId: {
      id = R.id.editTextTextMultiLine2;
      EditText editTextTextMultiLine2 = ViewBindings.findChildViewById(rootView, id);
      if (editTextTextMultiLine2 == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.fileChoice;
      ImageView fileChoice = ViewBindings.findChildViewById(rootView, id);
      if (fileChoice == null) {
        break missingId;
      }

      id = R.id.imageView40;
      ImageView imageView40 = ViewBindings.findChildViewById(rootView, id);
      if (imageView40 == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      return new FragmentSupportBinding((ConstraintLayout) rootView,editTextTextMultiLine2, fab,
          fileChoice, imageView40, recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
