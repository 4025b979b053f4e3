/*
 * Binds the product card item layout, exposing eleven child views: the content and call-to-action
 * containers, the product image with its placeholder background, container and text, and the
 * title, price, original price, call-to-action label and arrow. inflate produces the tree from the
 * layout resource and calls bind, which resolves the children by id one after another. The first
 * id that yields no view ends the search and raises a NullPointerException with that id's resource
 * name. A binding is built only when every lookup succeeds.
 */
package com.zendevia.shopping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendevia.shopping.R;

public final class FwShoppingProductCardItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final ConstraintLayout ctaLabelContainer;

  @NonNull
  public final ImageView ivCtaLabelArrow;

  @NonNull
  public final AppCompatImageView ivProductImage;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View ivProductPlaceholderBackground;

  /**
   * Typed as FrameLayout, a ViewGroup, so it can hold child views of its own.
   */
  @NonNull
  public final FrameLayout ivProductPlaceholderContainer;

  @NonNull
  public final TextView tvCtaLabel;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvPlaceholderText;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvProductTitle;

  /**
   * Private and only called from bind, so all eleven fields are non-null once an instance exists.
   */
  private FwShoppingProductCardItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentContainer, @NonNull ConstraintLayout ctaLabelContainer,
      @NonNull ImageView ivCtaLabelArrow, @NonNull AppCompatImageView ivProductImage,
      @NonNull View ivProductPlaceholderBackground,
      @NonNull FrameLayout ivProductPlaceholderContainer, @NonNull TextView tvCtaLabel,
      @NonNull TextView tvOriginalPrice, @NonNull TextView tvPlaceholderText,
      @NonNull TextView tvPrice, @NonNull TextView tvProductTitle) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.ctaLabelContainer = ctaLabelContainer;
    this.ivCtaLabelArrow = ivCtaLabelArrow;
    this.ivProductImage = ivProductImage;
    this.ivProductPlaceholderBackground = ivProductPlaceholderBackground;
    this.ivProductPlaceholderContainer = ivProductPlaceholderContainer;
    this.tvCtaLabel = tvCtaLabel;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvPlaceholderText = tvPlaceholderText;
    this.tvPrice = tvPrice;
    this.tvProductTitle = tvProductTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FwShoppingProductCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FwShoppingProductCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the item's own ConstraintLayout root even when a
    // parent is given; the parent still provides layout params.
    View root = inflater.inflate(R.layout.fw_shopping__product_card_item, parent, false);
    // attachToParent true requires a non-null parent, as addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FwShoppingProductCardItemBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be named in the error.
    int id;
    // Lookups use ViewBindings.findChildViewById, which searches below the root, so views nested
    // inside other children are found as well; each null result breaks to the error path with id
    // still set.
    missingId: {
      id = R.id.content_container;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.cta_label_container;
      ConstraintLayout ctaLabelContainer = ViewBindings.findChildViewById(rootView, id);
      if (ctaLabelContainer == null) {
        break missingId;
      }

      id = R.id.iv_cta_label_arrow;
      ImageView ivCtaLabelArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivCtaLabelArrow == null) {
        break missingId;
      }

      id = R.id.iv_product_image;
      AppCompatImageView ivProductImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProductImage == null) {
        break missingId;
      }

      // Example: if the first four lookups succeed and this one returns null, id is
      // R.id.iv_product_placeholder_background, the remaining six lookups are skipped, and the
      // message carries that name.
      id = R.id.iv_product_placeholder_background;
      View ivProductPlaceholderBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivProductPlaceholderBackground == null) {
        break missingId;
      }

      id = R.id.iv_product_placeholder_container;
      FrameLayout ivProductPlaceholderContainer = ViewBindings.findChildViewById(rootView, id);
      if (ivProductPlaceholderContainer == null) {
        break missingId;
      }

      id = R.id.tv_cta_label;
      TextView tvCtaLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCtaLabel == null) {
        break missingId;
      }

      id = R.id.tv_original_price;
      TextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tv_placeholder_text;
      TextView tvPlaceholderText = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceholderText == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_product_title;
      TextView tvProductTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProductTitle == null) {
        break missingId;
      }

      // All eleven children were found; the root must be a ConstraintLayout or this unchecked cast
      // throws ClassCastException.
      return new FwShoppingProductCardItemBinding((ConstraintLayout) rootView, contentContainer,
          ctaLabelContainer, ivCtaLabelArrow, ivProductImage, ivProductPlaceholderBackground,
          ivProductPlaceholderContainer, tvCtaLabel, tvOriginalPrice, tvPlaceholderText, tvPrice,
          tvProductTitle);
    }
    // getResourceName expands the numeric id into its package-qualified resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
