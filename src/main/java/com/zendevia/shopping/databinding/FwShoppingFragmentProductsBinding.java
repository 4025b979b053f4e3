/*
 * Gives typed access to the products fragment layout: a ConstraintLayout root with a
 * NestedScrollableRecyclerView and a split line view. Callers build it through inflate, which
 * inflates unattached, optionally adds the view to a parent, then calls bind. bind looks up both
 * children in order and returns a binding only when both exist. Otherwise it throws, naming the
 * first id that was not found.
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
import com.zendevia.shopping.view.NestedScrollableRecyclerView;

public final class FwShoppingFragmentProductsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollableRecyclerView rvProducts;

  @NonNull
  public final View splitLine;

  private FwShoppingFragmentProductsBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollableRecyclerView rvProducts, @NonNull View splitLine) {
    this.rootView = rootView;
    this.rvProducts = rvProducts;
    this.splitLine = splitLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FwShoppingFragmentProductsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FwShoppingFragmentProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below rather than by the inflater, so a null parent is
    // only valid when it is false.
    View root = inflater.inflate(R.layout.fw_shopping__fragment_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FwShoppingFragmentProductsBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.rvProducts;
      // The list is checked first. If it is missing, the split line is never looked up and the
      // message names rvProducts.
      NestedScrollableRecyclerView rvProducts = ViewBindings.findChildViewById(rootView, id);
      if (rvProducts == null) {
        break missingId;
      }

      id = R.id.split_line;
      // Reached only after rvProducts is found. If this lookup fails, id is left at
      // R.id.split_line for the exception.
      View splitLine = ViewBindings.findChildViewById(rootView, id);
      if (splitLine == null) {
        break missingId;
      }

      // Both children are non-null at this point, and the cast requires a ConstraintLayout root.
      return new FwShoppingFragmentProductsBinding((ConstraintLayout) rootView, rvProducts,
          splitLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
