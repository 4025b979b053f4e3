/*
 * Binds the key-moment view's layout, whose root is a FrameLayout holding two AppCompatTextViews,
 * one per field. inflate builds the tree from the layout resource and passes the root to bind.
 * bind finds keyMomentDark and then keyMomentLight by id, and throws a NullPointerException naming
 * the first one that is absent.
 */
package com.zendevia.shopping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendevia.shopping.R;

public final class FwShoppingKeyMomentViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView keyMomentDark;

  @NonNull
  public final AppCompatTextView keyMomentLight;

  private FwShoppingKeyMomentViewBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView keyMomentDark, @NonNull AppCompatTextView keyMomentLight) {
    this.rootView = rootView;
    this.keyMomentDark = keyMomentDark;
    this.keyMomentLight = keyMomentLight;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FwShoppingKeyMomentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FwShoppingKeyMomentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so that bind receives this layout's FrameLayout root instead
    // of the parent.
    View root = inflater.inflate(R.layout.fw_shopping__key_moment_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FwShoppingKeyMomentViewBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be named in the error.
    int id;
    // Both text views are required: if keyMomentDark is missing, the lookup for keyMomentLight is
    // skipped and only keyMomentDark is named.
    missingId: {
      id = R.id.keyMomentDark;
      AppCompatTextView keyMomentDark = ViewBindings.findChildViewById(rootView, id);
      if (keyMomentDark == null) {
        break missingId;
      }

      id = R.id.keyMomentLight;
      AppCompatTextView keyMomentLight = ViewBindings.findChildViewById(rootView, id);
      if (keyMomentLight == null) {
        break missingId;
      }

      // The root is cast to FrameLayout without a check, so binding a tree whose root is another
      // type throws ClassCastException.
      return new FwShoppingKeyMomentViewBinding((FrameLayout) rootView, keyMomentDark,
          keyMomentLight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
