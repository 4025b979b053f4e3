/*
 * Binds the item indicator layout, whose root is itself a single ImageView. bind casts the given
 * view and stores the same object both as the root and as indicator0, so getRoot and indicator0
 * always refer to one view.
 */
package com.zendevia.shopping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zendevia.shopping.R;

public final class FwShoppingItemIndicatorBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  /**
   * Same instance as rootView; setting an image through either field changes the one indicator
   * view.
   */
  @NonNull
  public final ImageView indicator0;

  private FwShoppingItemIndicatorBinding(@NonNull ImageView rootView,
      @NonNull ImageView indicator0) {
    this.rootView = rootView;
    this.indicator0 = indicator0;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static FwShoppingItemIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FwShoppingItemIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fw_shopping__item_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FwShoppingItemIndicatorBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is done, because the root view is the indicator; a root that is not an
    // ImageView fails here with a ClassCastException.
    ImageView indicator0 = (ImageView) rootView;

    return new FwShoppingItemIndicatorBinding((ImageView) rootView, indicator0);
  }
}
