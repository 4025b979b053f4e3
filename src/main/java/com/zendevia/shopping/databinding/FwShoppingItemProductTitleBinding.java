/*
 * Binds the product title layout, giving typed access to the product name, price, original price
 * and discount text views, a fallback link image and a Barrier. bind resolves each child by id in
 * declaration order and builds the binding only when all six exist. inflate just produces the tree
 * from the layout resource and routes it through bind. The Barrier is looked up and stored like
 * any other child view, so a layout without it fails binding too.
 */
package com.zendevia.shopping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendevia.shopping.R;

public final class FwShoppingItemProductTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivProductLinkFallback;

  @NonNull
  public final Barrier titleBarrier;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvProductName;

  private FwShoppingItemProductTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivProductLinkFallback, @NonNull Barrier titleBarrier,
      @NonNull TextView tvDiscount, @NonNull TextView tvOriginalPrice, @NonNull TextView tvPrice,
      @NonNull TextView tvProductName) {
    this.rootView = rootView;
    this.ivProductLinkFallback = ivProductLinkFallback;
    this.titleBarrier = titleBarrier;
    this.tvDiscount = tvDiscount;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvPrice = tvPrice;
    this.tvProductName = tvProductName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FwShoppingItemProductTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FwShoppingItemProductTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns this layout's root, which bind casts and wraps;
    // the parent, if any, still sets its layout params.
    View root = inflater.inflate(R.layout.fw_shopping__item_product_title, parent, false);
    // A true flag with a null parent reaches parent.addView on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FwShoppingItemProductTitleBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be named in the error.
    int id;
    // Every failed lookup jumps past the return to the throw below, carrying the id of the view it
    // was searching for.
    missingId: {
      id = R.id.iv_product_link_fallback;
      ImageView ivProductLinkFallback = ViewBindings.findChildViewById(rootView, id);
      if (ivProductLinkFallback == null) {
        break missingId;
      }

      // A missing title_barrier is reported just like a missing text view; none of the six
      // children is optional.
      id = R.id.title_barrier;
      Barrier titleBarrier = ViewBindings.findChildViewById(rootView, id);
      if (titleBarrier == null) {
        break missingId;
      }

      id = R.id.tvDiscount;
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
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_product_name;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      // Reached only once all six lookups succeed; the root must also be a ConstraintLayout or the
      // cast throws.
      return new FwShoppingItemProductTitleBinding((ConstraintLayout) rootView,
          ivProductLinkFallback, titleBarrier, tvDiscount, tvOriginalPrice, tvPrice, tvProductName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
