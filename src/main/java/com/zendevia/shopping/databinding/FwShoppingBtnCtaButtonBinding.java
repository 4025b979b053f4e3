/*
 * Gives typed access to the main call-to-action button layout: its ConstraintLayout root, the
 * MaterialButton, a dim overlay view and an FwProgressBar. Callers get an instance only through
 * the two inflate overloads or through bind. Both inflate overloads end in bind. bind resolves
 * every required child by id and either returns a fully filled binding or throws, so no field is
 * ever left null.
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
import com.zendevia.uikit.widget.FwProgressBar;
import com.google.android.material.button.MaterialButton;

public final class FwShoppingBtnCtaButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final View dimOverlay;

  @NonNull
  public final FwProgressBar loader;

  private FwShoppingBtnCtaButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton button, @NonNull View dimOverlay, @NonNull FwProgressBar loader) {
    this.rootView = rootView;
    this.button = button;
    this.dimOverlay = dimOverlay;
    this.loader = loader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FwShoppingBtnCtaButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FwShoppingBtnCtaButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached, even when a parent is given, so the parent only
    // supplies layout params and attaching happens below. attachToParent set to true therefore
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fw_shopping__btn_cta_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FwShoppingBtnCtaButtonBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.button;
      // Lookups run in field order and stop at the first missing view. If button is found but
      // dimOverlay is not, id is left at R.id.dimOverlay and only that id is named.
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.dimOverlay;
      View dimOverlay = ViewBindings.findChildViewById(rootView, id);
      if (dimOverlay == null) {
        break missingId;
      }

      id = R.id.loader;
      FwProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here instead of the missing-view exception.
      return new FwShoppingBtnCtaButtonBinding((ConstraintLayout) rootView, button, dimOverlay,
          loader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
