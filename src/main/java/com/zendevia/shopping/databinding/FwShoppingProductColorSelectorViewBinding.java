/*
 * Binds the color-selector layout to typed child references. inflate builds the view tree from
 * R.layout.fw_shopping__product_color_selector_view and passes its root to bind, which finds three
 * required children and wraps them together with the ConstraintLayout root. A caller that already
 * holds an inflated view can call bind directly. Once built, every field is set and final, because
 * bind throws instead of returning a partial binding.
 */
package com.zendevia.shopping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendevia.shopping.R;

public final class FwShoppingProductColorSelectorViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvColorImages;

  @NonNull
  public final TextView tvColorLabel;

  @NonNull
  public final TextView tvColorValue;

  /**
   * Private, so bind is the only way to create a binding, and it passes only children it has
   * already found.
   */
  private FwShoppingProductColorSelectorViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvColorImages, @NonNull TextView tvColorLabel,
      @NonNull TextView tvColorValue) {
    this.rootView = rootView;
    this.rvColorImages = rvColorImages;
    this.tvColorLabel = tvColorLabel;
    this.tvColorValue = tvColorValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FwShoppingProductColorSelectorViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FwShoppingProductColorSelectorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the returned View is the layout's own root and
    // not the parent; attaching is left to the addView below.
    View root = inflater.inflate(R.layout.fw_shopping__product_color_selector_view, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FwShoppingProductColorSelectorViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    // A break skips the return below and falls through to the throw, and id still holds the lookup
    // that failed.
    missingId: {
      id = R.id.rv_color_images;
      RecyclerView rvColorImages = ViewBindings.findChildViewById(rootView, id);
      if (rvColorImages == null) {
        break missingId;
      }

      id = R.id.tv_color_label;
      TextView tvColorLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvColorLabel == null) {
        break missingId;
      }

      id = R.id.tv_color_value;
      TextView tvColorValue = ViewBindings.findChildViewById(rootView, id);
      if (tvColorValue == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type makes this cast throw
      // ClassCastException.
      return new FwShoppingProductColorSelectorViewBinding((ConstraintLayout) rootView,
          rvColorImages, tvColorLabel, tvColorValue);
    }
    // Turns the numeric id into its full resource name so the message shows which child is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
