package com.zendevia.di.functions

import com.zendevia.di.module.DiModule
import com.zendevia.di.scope.DiScope
import com.zendevia.di.scope.ModuleScope

fun module(block: DiModule.() -> Unit): DiModule = DiModule().apply(block)

/**
 * A new scope, with no parent until it is bound, set up by [init].
 */
fun scope(init: (DiScope) -> Unit): DiScope = ModuleScope().also(init)
