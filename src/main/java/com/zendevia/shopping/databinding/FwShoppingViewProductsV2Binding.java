/*
 * Binds the products layout, whose root is a LinearLayout, to a RecyclerView and a LinearLayout
 * child. inflate builds the tree from R.layout.fw_shopping__view_products_v2 and passes its root
 * to bind. bind builds the binding only when both children are found; otherwise it throws and
 * names the first one missing.
 */
package com.zendevia.shopping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendevia.shopping.R;

public final class FwShoppingViewProductsV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView highlightProductsView;

  @NonNull
  public final LinearLayout indicatorContainer;

  /**
   * Reached only from bind, after both lookups have returned non-null views.
   */
  private FwShoppingViewProductsV2Binding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView highlightProductsView, @NonNull LinearLayout indicatorContainer) {
    this.rootView = rootView;
    this.highlightProductsView = highlightProductsView;
    this.indicatorContainer = indicatorContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FwShoppingViewProductsV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FwShoppingViewProductsV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the returned View is the layout's root; addView below does
    // any attaching.
    View root = inflater.inflate(R.layout.fw_shopping__view_products_v2, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FwShoppingViewProductsV2Binding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    // If highlight_products_view is absent, the break happens at once with id set to it, and
    // indicator_container is never looked up.
    missingId: {
      id = R.id.highlight_products_view;
      RecyclerView highlightProductsView = ViewBindings.findChildViewById(rootView, id);
      if (highlightProductsView == null) {
        break missingId;
      }

      id = R.id.indicator_container;
      LinearLayout indicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (indicatorContainer == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new FwShoppingViewProductsV2Binding((LinearLayout) rootView, highlightProductsView,
          indicatorContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
