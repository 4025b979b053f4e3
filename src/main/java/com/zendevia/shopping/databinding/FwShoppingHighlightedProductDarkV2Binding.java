/*
 * Gives typed access to the dark highlighted product layout: a ConstraintLayout root with an
 * AppCompatImageView for the product image and four TextViews for discount, original price, price
 * and title. The two inflate overloads produce a view tree, attach it to a parent only when asked,
 * and pass it to bind. bind resolves the five children in a fixed order and returns a binding only
 * when all of them exist. As soon as one is missing, it throws with that view's resource name, so
 * every public field is non-null on any instance.
 */
package com.zendevia.shopping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendevia.shopping.R;

public final class FwShoppingHighlightedProductDarkV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivProductImage;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvProductTitle;

  private FwShoppingHighlightedProductDarkV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivProductImage, @NonNull TextView tvDiscount,
      @NonNull TextView tvOriginalPrice, @NonNull TextView tvPrice,
      @NonNull TextView tvProductTitle) {
    this.rootView = rootView;
    this.ivProductImage = ivProductImage;
    this.tvDiscount = tvDiscount;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvPrice = tvPrice;
    this.tvProductTitle = tvProductTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FwShoppingHighlightedProductDarkV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FwShoppingHighlightedProductDarkV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is created unattached even when parent is non-null; parent is used only for layout
    // params. The addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fw_shopping__highlighted_product_dark_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FwShoppingHighlightedProductDarkV2Binding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.iv_product_image;
      // Lookups run in this order: image, discount, original price, price, title. Each assignment
      // to id comes before its lookup, so a break carries the id that failed.
      AppCompatImageView ivProductImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProductImage == null) {
        break missingId;
      }

      id = R.id.tv_discount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tv_original_price;
      TextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tv_price;
      // Example: if the image, discount and original price are found but tv_price is not, id stays
      // at R.id.tv_price, tv_product_title is never searched, and the exception names tv_price.
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_product_title;
      TextView tvProductTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProductTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The cast needs the layout root to be a
      // ConstraintLayout.
      return new FwShoppingHighlightedProductDarkV2Binding((ConstraintLayout) rootView,
          ivProductImage, tvDiscount, tvOriginalPrice, tvPrice, tvProductTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
