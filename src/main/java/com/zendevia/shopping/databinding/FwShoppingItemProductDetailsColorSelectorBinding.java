/*
 * Binds the product details color selector item: a ConstraintLayout root holding a
 * ProductColorSelectorView and a divider view. inflate creates the layout detached, attaches it if
 * asked, and passes it to bind. bind looks up color_selector and then divider, and returns a
 * binding only when both exist.
 */
package com.zendevia.shopping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendevia.shopping.R;
import com.zendevia.shopping.internal.productdetails.colorselector.ProductColorSelectorView;

public final class FwShoppingItemProductDetailsColorSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProductColorSelectorView colorSelector;

  /**
   * Typed as plain View, so the layout may use any view class for the divider without breaking the
   * lookup.
   */
  @NonNull
  public final View divider;

  private FwShoppingItemProductDetailsColorSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProductColorSelectorView colorSelector, @NonNull View divider) {
    this.rootView = rootView;
    this.colorSelector = colorSelector;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FwShoppingItemProductDetailsColorSelectorBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FwShoppingItemProductDetailsColorSelectorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the item root for bind, with parent used only to
    // resolve layout params.
    View root = inflater.inflate(R.layout.fw_shopping__item_product_details_color_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FwShoppingItemProductDetailsColorSelectorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break leaves id set to the first missing lookup, so if only divider is absent the
    // exception names R.id.divider.
    missingId: {
      id = R.id.color_selector;
      ProductColorSelectorView colorSelector = ViewBindings.findChildViewById(rootView, id);
      if (colorSelector == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Reached only when both views were found; the root must be a ConstraintLayout for this cast
      // to succeed.
      return new FwShoppingItemProductDetailsColorSelectorBinding((ConstraintLayout) rootView,
          colorSelector, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
