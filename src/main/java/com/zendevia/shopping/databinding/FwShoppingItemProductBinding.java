/*
 * Binds the product list item layout, whose ConstraintLayout root holds eleven views. These are
 * the ivPinned and ivProductIcon images, a ProductKeyMomentView, a price container, price,
 * original price and discount texts, a sold-out overlay image, a sort text, and title and subtitle
 * texts. inflate produces the detached layout, optionally attaches it, then calls bind. bind
 * resolves each view by id in a fixed order and constructs the binding only after all eleven
 * succeed. Any missing view aborts with a NullPointerException naming it, so the layout and this
 * class must keep the same ids.
 */
package com.zendevia.shopping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendevia.shopping.R;
import com.zendevia.shopping.view.ProductKeyMomentView;

public final class FwShoppingItemProductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPinned;

  @NonNull
  public final AppCompatImageView ivProductIcon;

  /**
   * Typed as ProductKeyMomentView, so the layout view with id keyMoment must be that class or a
   * subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final ProductKeyMomentView keyMoment;

  @NonNull
  public final LinearLayout layoutPrice;

  @NonNull
  public final AppCompatImageView soldOutOverlay;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final AppCompatTextView tvSort;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  private FwShoppingItemProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPinned, @NonNull AppCompatImageView ivProductIcon,
      @NonNull ProductKeyMomentView keyMoment, @NonNull LinearLayout layoutPrice,
      @NonNull AppCompatImageView soldOutOverlay, @NonNull TextView tvDiscount,
      @NonNull TextView tvOriginalPrice, @NonNull TextView tvPrice, @NonNull AppCompatTextView tvSort,
      @NonNull TextView tvSubTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivPinned = ivPinned;
    this.ivProductIcon = ivProductIcon;
    this.keyMoment = keyMoment;
    this.layoutPrice = layoutPrice;
    this.soldOutOverlay = soldOutOverlay;
    this.tvDiscount = tvDiscount;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvPrice = tvPrice;
    this.tvSort = tvSort;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FwShoppingItemProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FwShoppingItemProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the item root for bind's cast, while parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.fw_shopping__item_product, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FwShoppingItemProductBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is stored before its lookup, so a break leaves id pointing at the first view not
    // found. For example, with every view present except tvSort, the eight earlier checks pass and
    // the exception names R.id.tvSort.
    missingId: {
      id = R.id.ivPinned;
      ImageView ivPinned = ViewBindings.findChildViewById(rootView, id);
      if (ivPinned == null) {
        break missingId;
      }

      id = R.id.ivProductIcon;
      AppCompatImageView ivProductIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivProductIcon == null) {
        break missingId;
      }

      id = R.id.keyMoment;
      ProductKeyMomentView keyMoment = ViewBindings.findChildViewById(rootView, id);
      if (keyMoment == null) {
        break missingId;
      }

      id = R.id.layoutPrice;
      LinearLayout layoutPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrice == null) {
        break missingId;
      }

      id = R.id.soldOutOverlay;
      AppCompatImageView soldOutOverlay = ViewBindings.findChildViewById(rootView, id);
      if (soldOutOverlay == null) {
        break missingId;
      }

      id = R.id.tvDiscount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tvOriginalPrice;
      TextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvSort;
      // Unlike the other text fields, tvSort is typed AppCompatTextView, so the view with this id
      // must be an AppCompatTextView.
      AppCompatTextView tvSort = ViewBindings.findChildViewById(rootView, id);
      if (tvSort == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which matches the lookup order; this
      // line is reached only once all eleven are non-null.
      return new FwShoppingItemProductBinding((ConstraintLayout) rootView, ivPinned, ivProductIcon,
          keyMoment, layoutPrice, soldOutOverlay, tvDiscount, tvOriginalPrice, tvPrice, tvSort,
          tvSubTitle, tvTitle);
    }
    // getResourceName gives the package-qualified name of the missing id, so the message shows a
    // resource name instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
