/*
 * Binds the option value item layout: a ConstraintLayout root with a title text view and a
 * tv_unavailable text view. Both inflate overloads inflate the layout detached and pass it to
 * bind. bind finds title and then tv_unavailable, and if either is absent it throws, naming the
 * first missing id.
 */
package com.zendevia.shopping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendevia.shopping.R;

public final class FwShoppingItemOptionValueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvUnavailable;

  private FwShoppingItemOptionValueBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView title, @NonNull TextView tvUnavailable) {
    this.rootView = rootView;
    this.title = title;
    this.tvUnavailable = tvUnavailable;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FwShoppingItemOptionValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FwShoppingItemOptionValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false means parent only supplies layout params; the addView in the next step
    // attaches the root when the caller asks.
    View root = inflater.inflate(R.layout.fw_shopping__item_option_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FwShoppingItemOptionValueBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup so that after a break it identifies the failing view. If
    // title is found but tv_unavailable is not, the message carries the name of
    // R.id.tv_unavailable.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_unavailable;
      TextView tvUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (tvUnavailable == null) {
        break missingId;
      }

      // Returned only when both lookups succeed; a root that is not a ConstraintLayout fails at
      // this cast.
      return new FwShoppingItemOptionValueBinding((ConstraintLayout) rootView, title,
          tvUnavailable);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
