package com.zendevia.shopping.internal.products

import com.zendevia.di.scope.DiScope

/**
 * Scope setup of the products page. It adds no bindings of its own: the list's impressions
 * tracker, built from the visibility threshold and duration parameters it is resolved with, comes
 * from shoppingFeatureModule through the scope's parents.
 */
internal val productsScopeDefinition: (DiScope) -> Unit = {}
