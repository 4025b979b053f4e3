package com.zendevia.shopping.internal.products

import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.scope.ScopeComponent
import com.zendevia.uikit.util.impressions.RecyclerViewItemsImpressionsTracker

/**
 * Resolves RecyclerViewItemsImpressionsTracker from the component's scope with the given
 * parameters. It fails fast when nothing is bound.
 */
class ImpressionsTrackerProvider(component: ScopeComponent, parameters: ParametersHolder) : () -> RecyclerViewItemsImpressionsTracker {

    private val component: ScopeComponent = component

    private val parameters: ParametersHolder = parameters

    override fun invoke(): RecyclerViewItemsImpressionsTracker {
        val qualifier: String = ""
        val clazz: Class<*> = RecyclerViewItemsImpressionsTracker::class.java
        val key = createKey(qualifier, clazz)
        // A null result means no binding exists. It becomes an IllegalStateException naming the
        // class.
        val instance: RecyclerViewItemsImpressionsTracker? = component.scope.provideOrNull(key, parameters)
        if (instance != null) {
            return instance
        } else {
            val errorType = clazz
            throw IllegalStateException("No value found for type $errorType")
        }
    }

}
