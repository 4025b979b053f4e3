/*
 * Binds the product card container layout: a FrameLayout root with an inner FrameLayout for card
 * content and an overlay view. bind looks up the two children by id, custom_card_container first.
 * It either returns a binding holding all three references or throws naming the first id not
 * found. inflate creates the tree and delegates to bind.
 */
package com.zendevia.shopping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendevia.shopping.R;

public final class FwShoppingProductCardContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout customCardContainer;

  @NonNull
  public final View overlay;

  private FwShoppingProductCardContainerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout customCardContainer, @NonNull View overlay) {
    this.rootView = rootView;
    this.customCardContainer = customCardContainer;
    this.overlay = overlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FwShoppingProductCardContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FwShoppingProductCardContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; attachment, if requested, happens next, so the
    // view returned is this layout's own root.
    View root = inflater.inflate(R.layout.fw_shopping__product_card_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FwShoppingProductCardContainerBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.custom_card_container;
      FrameLayout customCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (customCardContainer == null) {
        break missingId;
      }

      // Reached only if custom_card_container was found; when overlay is then missing, id names
      // overlay in the error.
      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      // The root cast expects a FrameLayout and throws ClassCastException for any other root type.
      return new FwShoppingProductCardContainerBinding((FrameLayout) rootView, customCardContainer,
          overlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
