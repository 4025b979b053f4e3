/*
 * Binds the shopping bottom-sheet layout, whose root is a CoordinatorLayout, to twelve typed child
 * references. inflate builds the tree from R.layout.fw_shopping__shopping_bottom_sheet and passes
 * its root to bind. bind checks the twelve children in a fixed order and builds the binding only
 * when every one is found. The fields are final and set once in the private constructor, so
 * callers can read them without null checks. Children whose type is a local view class, such as
 * ShoppingCartView, are returned as that class, so their own methods can be called directly.
 */
package com.zendevia.shopping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zendevia.shopping.R;
import com.zendevia.shopping.view.ShoppingCartView;
import com.zendevia.shopping.view.ShoppingCtaButton;
import com.zendevia.shopping.view.ShoppingCtaSecondaryButton;

public final class FwShoppingShoppingBottomSheetBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout bottomSheetLayout;

  @NonNull
  public final ViewPager2 bottomSheetPager;

  @NonNull
  public final ShoppingCtaButton btnCta;

  @NonNull
  public final ShoppingCtaSecondaryButton btnCtaSecondary;

  @NonNull
  public final FrameLayout flFooter;

  @NonNull
  public final ConstraintLayout flFooterContainer;

  @NonNull
  public final FrameLayout flFooterSecondary;

  @NonNull
  public final View footerDivider;

  @NonNull
  public final ImageView ivDragHandle;

  @NonNull
  public final ImageView ivNavigateBack;

  @NonNull
  public final ShoppingCartView ivShoppingCart;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, with all twelve children already found, and the argument order matches
   * the lookup order in bind.
   */
  private FwShoppingShoppingBottomSheetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout bottomSheetLayout, @NonNull ViewPager2 bottomSheetPager,
      @NonNull ShoppingCtaButton btnCta, @NonNull ShoppingCtaSecondaryButton btnCtaSecondary,
      @NonNull FrameLayout flFooter, @NonNull ConstraintLayout flFooterContainer,
      @NonNull FrameLayout flFooterSecondary, @NonNull View footerDivider,
      @NonNull ImageView ivDragHandle, @NonNull ImageView ivNavigateBack,
      @NonNull ShoppingCartView ivShoppingCart, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomSheetLayout = bottomSheetLayout;
    this.bottomSheetPager = bottomSheetPager;
    this.btnCta = btnCta;
    this.btnCtaSecondary = btnCtaSecondary;
    this.flFooter = flFooter;
    this.flFooterContainer = flFooterContainer;
    this.flFooterSecondary = flFooterSecondary;
    this.footerDivider = footerDivider;
    this.ivDragHandle = ivDragHandle;
    this.ivNavigateBack = ivNavigateBack;
    this.ivShoppingCart = ivShoppingCart;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FwShoppingShoppingBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container until someone adds it
    // to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FwShoppingShoppingBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach, so the View it returns is the sheet's root; the parent
    // is only used for layout params.
    View root = inflater.inflate(R.layout.fw_shopping__shopping_bottom_sheet, parent, false);
    // attachToParent true requires a non-null parent, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FwShoppingShoppingBottomSheetBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    // Lookups run top to bottom and stop at the first null. For example, if btn_cta is absent, the
    // first two lookups succeed, the third returns null, id is left as R.id.btn_cta and the
    // message names it; later ids are never checked.
    missingId: {
      id = R.id.bottom_sheet_layout;
      // findChildViewById is generic, so a view that has the right id but a different class fails
      // at this assignment with ClassCastException instead of returning null.
      ConstraintLayout bottomSheetLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetLayout == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_pager;
      ViewPager2 bottomSheetPager = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetPager == null) {
        break missingId;
      }

      id = R.id.btn_cta;
      ShoppingCtaButton btnCta = ViewBindings.findChildViewById(rootView, id);
      if (btnCta == null) {
        break missingId;
      }

      id = R.id.btn_cta_secondary;
      ShoppingCtaSecondaryButton btnCtaSecondary = ViewBindings.findChildViewById(rootView, id);
      if (btnCtaSecondary == null) {
        break missingId;
      }

      id = R.id.fl_footer;
      FrameLayout flFooter = ViewBindings.findChildViewById(rootView, id);
      if (flFooter == null) {
        break missingId;
      }

      id = R.id.fl_footer_container;
      ConstraintLayout flFooterContainer = ViewBindings.findChildViewById(rootView, id);
      if (flFooterContainer == null) {
        break missingId;
      }

      id = R.id.fl_footer_secondary;
      FrameLayout flFooterSecondary = ViewBindings.findChildViewById(rootView, id);
      if (flFooterSecondary == null) {
        break missingId;
      }

      id = R.id.footer_divider;
      View footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      id = R.id.iv_drag_handle;
      ImageView ivDragHandle = ViewBindings.findChildViewById(rootView, id);
      if (ivDragHandle == null) {
        break missingId;
      }

      id = R.id.iv_navigate_back;
      ImageView ivNavigateBack = ViewBindings.findChildViewById(rootView, id);
      if (ivNavigateBack == null) {
        break missingId;
      }

      id = R.id.iv_shopping_cart;
      ShoppingCartView ivShoppingCart = ViewBindings.findChildViewById(rootView, id);
      if (ivShoppingCart == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must really be a CoordinatorLayout, or this cast throws even when all twelve
      // children were found.
      return new FwShoppingShoppingBottomSheetBinding((CoordinatorLayout) rootView,
          bottomSheetLayout, bottomSheetPager, btnCta, btnCtaSecondary, flFooter,
          flFooterContainer, flFooterSecondary, footerDivider, ivDragHandle, ivNavigateBack,
          ivShoppingCart, tvTitle);
    }
    // getResourceName gives the package-qualified name of the id that failed, which is clearer in
    // the message than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child is reported as a NullPointerException carrying that name, not as a null
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
