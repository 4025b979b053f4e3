/*
 * Gives typed access to the product details fragment layout: a ConstraintLayout root holding one
 * OverscrollRecyclerView. Both inflate overloads end in bind, the single place where the child is
 * looked up. A failed lookup throws an exception that names the missing id, so rvProductDetails is
 * never null on a live binding.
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
import com.zendevia.shopping.view.OverscrollRecyclerView;

public final class FwShoppingFragmentProductDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final OverscrollRecyclerView rvProductDetails;

  private FwShoppingFragmentProductDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull OverscrollRecyclerView rvProductDetails) {
    this.rootView = rootView;
    this.rvProductDetails = rvProductDetails;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FwShoppingFragmentProductDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FwShoppingFragmentProductDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so that a parent only lends layout params. attachToParent set to
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fw_shopping__fragment_product_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FwShoppingFragmentProductDetailsBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.rvProductDetails;
      // findChildViewById searches under rootView for this id; null means the layout lacks it, and
      // control jumps to the exception with id unchanged.
      OverscrollRecyclerView rvProductDetails = ViewBindings.findChildViewById(rootView, id);
      if (rvProductDetails == null) {
        break missingId;
      }

      // The unchecked cast requires a ConstraintLayout root, or it throws ClassCastException.
      return new FwShoppingFragmentProductDetailsBinding((ConstraintLayout) rootView,
          rvProductDetails);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
