/*
 * Wraps a layout whose FrameLayout root has no child views bound by id, so the binding carries
 * only that root. inflate creates the view unattached, adds it to the parent when asked, and
 * passes it to bind.
 */
package com.zendevia.shopping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zendevia.shopping.R;

public final class FwShoppingCustomItemContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FwShoppingCustomItemContainerBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FwShoppingCustomItemContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FwShoppingCustomItemContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so a null parent is fine unless attachToParent is true.
    View root = inflater.inflate(R.layout.fw_shopping__custom_item_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FwShoppingCustomItemContainerBinding bind(@NonNull View rootView) {
    // With no child ids to report, a null root is rejected by its parameter name instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout fails this cast with ClassCastException.
    return new FwShoppingCustomItemContainerBinding((FrameLayout) rootView);
  }
}
