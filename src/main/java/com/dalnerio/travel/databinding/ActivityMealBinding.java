/*
 * Gives typed access to thirteen views of the activity_meal layout under a CoordinatorLayout root.
 * inflate creates the tree unattached, adds it to the parent only on request, and calls bind. bind
 * resolves each id in the order of the fields, from collapsing_toolbar to txt_qtd, and returns a
 * binding only when all thirteen are present; otherwise it throws a NullPointerException naming
 * the first id it could not find. Each field is final and set once in the private constructor.
 */
package com.dalnerio.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalnerio.travel.R;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Binds R.layout.activity_meal: the collapsing header with the meal picture, the details, the
 * quantity controls and the pay button.
 */
public final class ActivityMealBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final FloatingActionButton floatBtn;

  @NonNull
  public final ImageView imageView34;

  @NonNull
  public final ImageView imgMealDetail;

  @NonNull
  public final TextView payNow;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView txtCategories;

  @NonNull
  public final TextView txtInstruction;

  /**
   * A separate view from txtInstruction, resolved from txt_instructions; the two ids differ only
   * by the final letter.
   */
  @NonNull
  public final TextView txtInstructions;

  @NonNull
  public final TextView txtLocale;

  @NonNull
  public final TextView txtMais;

  @NonNull
  public final TextView txtMenos;

  @NonNull
  public final TextView txtQtd;

  /**
   * Private, so a binding comes only from inflate or bind, which check every view first.
   */
  private ActivityMealBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull FloatingActionButton floatBtn,
      @NonNull ImageView imageView34, @NonNull ImageView imgMealDetail, @NonNull TextView payNow,
      @NonNull TextView price, @NonNull TextView txtCategories, @NonNull TextView txtInstruction,
      @NonNull TextView txtInstructions, @NonNull TextView txtLocale, @NonNull TextView txtMais,
      @NonNull TextView txtMenos, @NonNull TextView txtQtd) {
    this.rootView = rootView;
    this.collapsingToolbar = collapsingToolbar;
    this.floatBtn = floatBtn;
    this.imageView34 = imageView34;
    this.imgMealDetail = imgMealDetail;
    this.payNow = payNow;
    this.price = price;
    this.txtCategories = txtCategories;
    this.txtInstruction = txtInstruction;
    this.txtInstructions = txtInstructions;
    this.txtLocale = txtLocale;
    this.txtMais = txtMais;
    this.txtMenos = txtMenos;
    this.txtQtd = txtQtd;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMealBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller places getRoot() itself, for
    // example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent still supplies
    // layout parameters for the root.
    View root = inflater.inflate(R.layout.activity_meal, parent, false);
    if (attachToParent) {
      // parent must be non-null here; with attachToParent true and a null parent, addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMealBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block used as one exit for failed lookups: any break skips the return and lands at
    // the error path with id still set to the view not found.
    missingId: {
      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.float_btn;
      FloatingActionButton floatBtn = ViewBindings.findChildViewById(rootView, id);
      if (floatBtn == null) {
        break missingId;
      }

      id = R.id.imageView34;
      ImageView imageView34 = ViewBindings.findChildViewById(rootView, id);
      if (imageView34 == null) {
        break missingId;
      }

      id = R.id.img_meal_detail;
      ImageView imgMealDetail = ViewBindings.findChildViewById(rootView, id);
      if (imgMealDetail == null) {
        break missingId;
      }

      id = R.id.pay_now;
      TextView payNow = ViewBindings.findChildViewById(rootView, id);
      if (payNow == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.txt_categories;
      TextView txtCategories = ViewBindings.findChildViewById(rootView, id);
      if (txtCategories == null) {
        break missingId;
      }

      id = R.id.txt_instruction;
      TextView txtInstruction = ViewBindings.findChildViewById(rootView, id);
      if (txtInstruction == null) {
        break missingId;
      }

      id = R.id.txt_instructions;
      TextView txtInstructions = ViewBindings.findChildViewById(rootView, id);
      if (txtInstructions == null) {
        break missingId;
      }

      id = R.id.txt_locale;
      TextView txtLocale = ViewBindings.findChildViewById(rootView, id);
      if (txtLocale == null) {
        break missingId;
      }

      // txt_mais and txt_menos are checked before txt_qtd, so when several are missing the message
      // names the earliest in this order.
      id = R.id.txt_mais;
      TextView txtMais = ViewBindings.findChildViewById(rootView, id);
      if (txtMais == null) {
        break missingId;
      }

      id = R.id.txt_menos;
      TextView txtMenos = ViewBindings.findChildViewById(rootView, id);
      if (txtMenos == null) {
        break missingId;
      }

      id = R.id.txt_qtd;
      TextView txtQtd = ViewBindings.findChildViewById(rootView, id);
      if (txtQtd == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout; a layout whose top element has another type fails
      // here with ClassCastException.
      return new ActivityMealBinding((CoordinatorLayout) rootView,collapsingToolbar, floatBtn,
          imageView34, imgMealDetail, payNow, price, txtCategories, txtInstruction, txtInstructions,
          txtLocale, txtMais, txtMenos, txtQtd);
    }
    // getResourceName gives the full package:id/name form, so a missing txt_qtd is reported with
    // its package prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
