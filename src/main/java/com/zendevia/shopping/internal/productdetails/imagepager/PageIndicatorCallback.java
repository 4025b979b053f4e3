/*
 * Updates the image pager's page indicator text each time a page is selected, showing the position
 * against the adapter's current item count.
 */
package com.zendevia.shopping.internal.productdetails.imagepager;

import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

public final class PageIndicatorCallback extends ViewPager2.OnPageChangeCallback {

    public final ImagePagerView imagePagerView;

    public final ImagePagerAdapter pagerAdapter;

    public PageIndicatorCallback(ImagePagerView imagePagerView, ImagePagerAdapter imagePagerAdapter) {
        super();
        this.imagePagerView = imagePagerView;
        this.pagerAdapter = imagePagerAdapter;
    }

    @Override
    public final void onPageSelected(int position) {
        // The total is read from the adapter on every selection, so it reflects any change to the
        // item list.
        int total = pagerAdapter.getItems().size();

        TextView textView = this.imagePagerView.getBinding().tvPageIndicator;
        StringBuilder sb = new StringBuilder();

        // Shows the one-based page position as "current/total".
        sb.append(position + 1);
        // For example, position 2 with 5 items gives the text 3/5.
        sb.append('/');
        sb.append(total);

        textView.setText(sb.toString());
    }
}
