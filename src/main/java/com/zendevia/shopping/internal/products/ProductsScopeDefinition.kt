package com.zendevia.shopping.internal.products

import com.zendevia.di.functions.module
import com.zendevia.di.scope.DiScope
import com.zendevia.uikit.util.impressions.RecyclerViewItemsImpressionsTracker

/**
 * Scope setup of the products page: registers the list's impressions tracker, built from the
 * visibility threshold and duration parameters it is resolved with.
 */
internal val productsScopeDefinition: (DiScope) -> Unit = { scope ->
    scope.module(
        module {
            factoryProvide {
                RecyclerViewItemsImpressionsTracker(
                    it.get<Int>("IMPRESSION_VISIBILITY_PERCENTAGE_THRESHOLD_QUALIFIER"),
                    it.get<Long>("IMPRESSION_DURATION_MILLIS_QUALIFIER"),
                )
            }
        },
    )
}
