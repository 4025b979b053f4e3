package com.zendevia.shopping.internal.productdetails.imagepager;

import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Keeps the page indicator text in step with the selected pager page.
 */
public final class PageIndicatorCallback extends ViewPager2.OnPageChangeCallback {

    public final ImagePagerView imagePagerView;

    public final ImagePagerAdapter pageItems;

    public PageIndicatorCallback(ImagePagerView imagePagerView, ImagePagerAdapter imagePagerAdapter) {
        super();
        this.imagePagerView = imagePagerView;
        this.pageItems = imagePagerAdapter;
    }

    @Override
    public final void onPageSelected(int idx) {
        // The total is read from the adapter's list on every selection, so it follows later list
        // changes.
        int m = pageItems.getItems().size();

        int n = ImagePagerView.instanceCount;
        TextView textView = this.imagePagerView.getBinding().tvPageIndicator;
        StringBuilder sb = new StringBuilder();

        // Shows the one-based page position as "current/total".
        sb.append(idx + 1);
        sb.append('/');
        sb.append(m);

        textView.setText(sb.toString());
    }
}
