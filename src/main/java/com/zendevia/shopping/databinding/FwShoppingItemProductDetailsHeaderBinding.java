/*
 * Wraps the product-details header layout in an object holding typed references to its root and
 * three child views: the image container, the image pager and the key-moment view. Either inflate
 * overload builds the view tree from the layout resource and passes its root to bind, which finds
 * each child by id and constructs the binding. bind can also be called on a tree inflated
 * elsewhere. Callers then reach the views through the public final fields and getRoot without
 * repeating any lookups.
 */
package com.zendevia.shopping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendevia.shopping.R;
import com.zendevia.shopping.internal.productdetails.imagepager.ImagePagerView;
import com.zendevia.shopping.view.ProductKeyMomentView;

public final class FwShoppingItemProductDetailsHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout imageContainer;

  @NonNull
  public final ImagePagerView imagePager;

  @NonNull
  public final ProductKeyMomentView keyMoment;

  /**
   * Private, so every instance comes from bind, and only after all three lookups have returned a
   * view.
   */
  private FwShoppingItemProductDetailsHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout imageContainer, @NonNull ImagePagerView imagePager,
      @NonNull ProductKeyMomentView keyMoment) {
    this.rootView = rootView;
    this.imageContainer = imageContainer;
    this.imagePager = imagePager;
    this.keyMoment = keyMoment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FwShoppingItemProductDetailsHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the root is inflated without layout params from any container and is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FwShoppingItemProductDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes the inflater return the inflated root, which bind needs, while a
    // non-null parent still supplies its layout params; attaching is done by hand just below.
    View root = inflater.inflate(R.layout.fw_shopping__item_product_details_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FwShoppingItemProductDetailsHeaderBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.imageContainer;
      FrameLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.imagePager;
      ImagePagerView imagePager = ViewBindings.findChildViewById(rootView, id);
      if (imagePager == null) {
        break missingId;
      }

      id = R.id.keyMoment;
      ProductKeyMomentView keyMoment = ViewBindings.findChildViewById(rootView, id);
      if (keyMoment == null) {
        break missingId;
      }

      // The cast is unchecked: a root that is not a ConstraintLayout throws ClassCastException
      // here even after every child was found.
      return new FwShoppingItemProductDetailsHeaderBinding((ConstraintLayout) rootView,
          imageContainer, imagePager, keyMoment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
