/*
 * Gives typed access to the options fragment layout, a ConstraintLayout root with a single
 * OverscrollRecyclerView child. inflate builds the view tree without attaching it, optionally adds
 * it to a parent, and hands it to bind. bind performs the one id lookup and either returns a
 * filled binding or throws, naming the missing id.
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

public final class FwShoppingFragmentOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final OverscrollRecyclerView rvOptions;

  private FwShoppingFragmentOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull OverscrollRecyclerView rvOptions) {
    this.rootView = rootView;
    this.rvOptions = rvOptions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FwShoppingFragmentOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FwShoppingFragmentOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is left to the addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fw_shopping__fragment_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FwShoppingFragmentOptionsBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.rvOptions;
      // This is the only required child, so if it is absent, id still holds R.id.rvOptions and the
      // exception names it.
      OverscrollRecyclerView rvOptions = ViewBindings.findChildViewById(rootView, id);
      if (rvOptions == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout for this cast to succeed.
      return new FwShoppingFragmentOptionsBinding((ConstraintLayout) rootView, rvOptions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
