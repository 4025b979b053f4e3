/*
 * Binds the product color item layout: a FrameLayout root containing an AppCompatImageView for the
 * color and a view stored as frameColorUnavailable. inflate creates the tree and delegates to
 * bind. bind finds frameColorUnavailable and then ivProductColor by id, returning a binding only
 * when both exist.
 */
package com.zendevia.shopping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendevia.shopping.R;

public final class FwShoppingProductColorItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View frameColorUnavailable;

  @NonNull
  public final AppCompatImageView ivProductColor;

  private FwShoppingProductColorItemBinding(@NonNull FrameLayout rootView,
      @NonNull View frameColorUnavailable, @NonNull AppCompatImageView ivProductColor) {
    this.rootView = rootView;
    this.frameColorUnavailable = frameColorUnavailable;
    this.ivProductColor = ivProductColor;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FwShoppingProductColorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FwShoppingProductColorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater keeps the return value as this item's root, which bind casts
    // to FrameLayout.
    View root = inflater.inflate(R.layout.fw_shopping__product_color_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FwShoppingProductColorItemBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be named in the error.
    int id;
    // If frameColorUnavailable is absent, ivProductColor is never looked up and the error names
    // frameColorUnavailable; if only ivProductColor is absent, id has moved on and names it
    // instead.
    missingId: {
      id = R.id.frameColorUnavailable;
      View frameColorUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (frameColorUnavailable == null) {
        break missingId;
      }

      id = R.id.ivProductColor;
      AppCompatImageView ivProductColor = ViewBindings.findChildViewById(rootView, id);
      if (ivProductColor == null) {
        break missingId;
      }

      // The root reference is stored as given after an unchecked FrameLayout cast, so getRoot
      // returns the same view that was passed to bind.
      return new FwShoppingProductColorItemBinding((FrameLayout) rootView, frameColorUnavailable,
          ivProductColor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
