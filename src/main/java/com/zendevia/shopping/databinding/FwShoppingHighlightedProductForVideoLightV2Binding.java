/*
 * Gives typed access to the light highlighted product layout. It binds a ConstraintLayout root, an
 * AppCompatImageView for the product image, a LinearLayout price container and four TextViews for
 * discount, original price, price and title. Callers use inflate, which inflates unattached, adds
 * the view to the parent only when attachToParent is true, and then calls bind. bind resolves the
 * six children one after another and builds the binding only if all are present. The first missing
 * child ends the search with an exception that names its id, so no public field is ever null on a
 * created binding.
 */
package com.zendevia.shopping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendevia.shopping.R;

public final class FwShoppingHighlightedProductForVideoLightV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivProductImage;

  @NonNull
  public final LinearLayout priceContainer;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvProductTitle;

  private FwShoppingHighlightedProductForVideoLightV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivProductImage, @NonNull LinearLayout priceContainer,
      @NonNull TextView tvDiscount, @NonNull TextView tvOriginalPrice, @NonNull TextView tvPrice,
      @NonNull TextView tvProductTitle) {
    this.rootView = rootView;
    this.ivProductImage = ivProductImage;
    this.priceContainer = priceContainer;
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
  public static FwShoppingHighlightedProductForVideoLightV2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FwShoppingHighlightedProductForVideoLightV2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view; parent, if given, only shapes the
    // layout params. A null parent is allowed only when attachToParent is false, because the
    // addView below uses it.
    View root = inflater.inflate(R.layout.fw_shopping__highlighted_product_for_video_light_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FwShoppingHighlightedProductForVideoLightV2Binding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.iv_product_image;
      // The six lookups run in the order of the fields: image, price container, discount, original
      // price, price, title. Each one sets id first, so a break leaves id on the view that failed.
      AppCompatImageView ivProductImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProductImage == null) {
        break missingId;
      }

      id = R.id.price_container;
      // priceContainer is found as a direct id lookup under the root. The price TextViews below
      // are also searched from the root, not from this container.
      LinearLayout priceContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceContainer == null) {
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
      // Example: if every view up to tv_original_price is found but tv_price is missing, id stays
      // at R.id.tv_price, tv_product_title is never searched, and the message names tv_price.
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_product_title;
      TextView tvProductTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProductTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The cast requires the layout root to be a
      // ConstraintLayout, or it throws ClassCastException.
      return new FwShoppingHighlightedProductForVideoLightV2Binding((ConstraintLayout) rootView,
          ivProductImage, priceContainer, tvDiscount, tvOriginalPrice, tvPrice, tvProductTitle);
    }
    // getResourceName turns the int id into its full resource name, so the message shows a
    // readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
