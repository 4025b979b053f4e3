/*
 * Gives typed access to the secondary call-to-action button layout. Like the primary binding, it
 * holds a ConstraintLayout root, a MaterialButton, a dim overlay and an FwProgressBar, all
 * resolved once by bind. The one-argument inflate delegates to the three-argument one, which
 * inflates without attaching, optionally adds the view to the parent, and then calls bind. A
 * missing child stops binding with an exception, so every public field is non-null once an
 * instance exists.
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

public final class FwShoppingBtnCtaSecondaryButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final View dimOverlay;

  @NonNull
  public final FwProgressBar loader;

  private FwShoppingBtnCtaSecondaryButtonBinding(@NonNull ConstraintLayout rootView,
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
  public static FwShoppingBtnCtaSecondaryButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FwShoppingBtnCtaSecondaryButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the inflater from attaching the view itself while still using
    // parent for layout params. The explicit addView below is the only attach step, so a null
    // parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.fw_shopping__btn_cta_secondary_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FwShoppingBtnCtaSecondaryButtonBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.button;
      // The three lookups run in order: button, then dimOverlay, then loader. The first null
      // breaks out with id still holding that view's id.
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

      // The root is cast, not checked, so the layout must declare a ConstraintLayout root.
      return new FwShoppingBtnCtaSecondaryButtonBinding((ConstraintLayout) rootView, button,
          dimOverlay, loader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
