package com.zendevia.di.android

import com.zendevia.di.scope.ModuleScope

/**
 * A scope without modules: once bound, it resolves everything from its parent.
 */
class EmptyScope : ModuleScope()
