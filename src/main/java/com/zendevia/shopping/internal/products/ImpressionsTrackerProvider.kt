/*
 * Looks up a RecyclerViewItemsImpressionsTracker in the component's scope on each invocation, with
 * a key built from the class and the stored parameters holder.
 */
package com.zendevia.shopping.internal.products

import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.scope.ScopeComponent
import com.zendevia.uikit.util.impressions.RecyclerViewItemsImpressionsTracker

class ImpressionsTrackerProvider(
    private val component: ScopeComponent,
    private val parameters: ParametersHolder,
) : () -> RecyclerViewItemsImpressionsTracker {

    override fun invoke(): RecyclerViewItemsImpressionsTracker {
        val clazz = RecyclerViewItemsImpressionsTracker::class.java
        // When the scope yields null, an IllegalStateException is thrown instead.
        return component.scope.provideOrNull(createKey("", clazz), parameters)
            ?: throw IllegalStateException("No value found for type $clazz")
    }

}
