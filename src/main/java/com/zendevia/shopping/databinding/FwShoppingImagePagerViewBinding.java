/*
 * Binds the image pager view layout: a ConstraintLayout root containing a ViewPager2 and a page
 * indicator text view. Both inflate overloads route through bind, which resolves rv_image_pager
 * first and tvPageIndicator second. It returns a binding only when both exist; otherwise it throws
 * with the name of the first one missing.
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
import androidx.viewpager2.widget.ViewPager2;

import com.zendevia.shopping.R;

public final class FwShoppingImagePagerViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 rvImagePager;

  @NonNull
  public final TextView tvPageIndicator;

  private FwShoppingImagePagerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 rvImagePager, @NonNull TextView tvPageIndicator) {
    this.rootView = rootView;
    this.rvImagePager = rvImagePager;
    this.tvPageIndicator = tvPageIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FwShoppingImagePagerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FwShoppingImagePagerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attachToRoot false keeps the returned view
    // the layout root that bind expects.
    View root = inflater.inflate(R.layout.fw_shopping__image_pager_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FwShoppingImagePagerViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookup order decides which id the error reports. If both views are absent, the message names
    // rv_image_pager because the block exits at the first miss.
    missingId: {
      id = R.id.rv_image_pager;
      ViewPager2 rvImagePager = ViewBindings.findChildViewById(rootView, id);
      if (rvImagePager == null) {
        break missingId;
      }

      id = R.id.tvPageIndicator;
      TextView tvPageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tvPageIndicator == null) {
        break missingId;
      }

      // The cast to ConstraintLayout requires the view passed to bind to have this layout's root
      // type.
      return new FwShoppingImagePagerViewBinding((ConstraintLayout) rootView, rvImagePager,
          tvPageIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
