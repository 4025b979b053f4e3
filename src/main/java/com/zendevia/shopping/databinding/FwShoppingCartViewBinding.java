/*
 * Binds the shopping cart layout, which is inflated directly into a parent that the caller
 * supplies rather than into a root of its own. Because of that, the binding's root is that parent,
 * and bind searches it for the badge view and the cart ImageView.
 */
package com.zendevia.shopping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendevia.shopping.R;

public final class FwShoppingCartViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View badge;

  @NonNull
  public final ImageView ivShoppingCart;

  private FwShoppingCartViewBinding(@NonNull View rootView, @NonNull View badge,
      @NonNull ImageView ivShoppingCart) {
    this.rootView = rootView;
    this.badge = badge;
    this.ivShoppingCart = ivShoppingCart;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FwShoppingCartViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the layout is added straight into it and then bound against it.
    // There is no one-argument inflate for this reason.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a parent and no attach flag, the inflater attaches the content to parent, so the
    // returned view is discarded and parent is bound instead.
    inflater.inflate(R.layout.fw_shopping__cart_view, parent);
    // getRoot will later return the caller's own container, not a view created by this call.
    return bind(parent);
  }

  @NonNull
  public static FwShoppingCartViewBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.badge;
      View badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.iv_shopping_cart;
      ImageView ivShoppingCart = ViewBindings.findChildViewById(rootView, id);
      if (ivShoppingCart == null) {
        break missingId;
      }

      // No cast is needed because the root is kept as a plain View, so any parent type works.
      return new FwShoppingCartViewBinding(rootView, badge, ivShoppingCart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
