/*
 * Binds the hidden product item layout, which exposes no child views, so the binding only carries
 * its ConstraintLayout root for getRoot. bind does no id lookups and simply wraps the view it is
 * given.
 */
package com.zendevia.shopping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zendevia.shopping.R;

public final class FwShoppingItemHiddenProductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FwShoppingItemHiddenProductBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FwShoppingItemHiddenProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FwShoppingItemHiddenProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fw_shopping__item_hidden_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FwShoppingItemHiddenProductBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this check is the only place bind rejects its input; a null
    // argument throws with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than ConstraintLayout fails here with a ClassCastException.
    return new FwShoppingItemHiddenProductBinding((ConstraintLayout) rootView);
  }
}
