/*
 * Smooth scroller that overrides LinearSmoothScroller's snap preference getters, so both axes
 * align the target using the single value given at construction, one of that class's SNAP_TO_*
 * constants.
 */
package com.zendevia.shopping.internal.productdetails;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class SnapPreferenceScroller extends LinearSmoothScroller {
    public final int snapPreference;

    public SnapPreferenceScroller(Context context, int snapPreference) {
        super(context);
        this.snapPreference = snapPreference;
    }

    public final int getVerticalSnapPreference() {
        return snapPreference;
    }

    public final int getHorizontalSnapPreference() {
        return snapPreference;
    }
}
