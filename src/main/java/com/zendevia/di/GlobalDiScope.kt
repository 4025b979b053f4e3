package com.zendevia.di

import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.scope.ModuleScope

/**
 * The root scope: every lookup ends here.
 */
object GlobalDiScope : ModuleScope("GLOBAL_DI_SCOPE") {
    fun provide(key: String, params: ParametersHolder): Any =
        provideOrNull(key, params) ?: throw IllegalStateException("No value found for type $key")
}
