package com.zendevia.di.module

import com.zendevia.di.GlobalDiScope
import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.TypeFactory
import com.zendevia.di.common.createKey
import com.zendevia.di.scope.ResolvingScope

/**
 * A set of bindings, installed in one or more scopes with DiScope.module.
 */
class DiModule {
    /**
     * The bindings by key. A single is built once per scope it is installed in.
     */
    val factories: MutableMap<String, TypeFactory<*>> = java.util.concurrent.ConcurrentHashMap()

    inline fun <reified T> singleProvide(qualifier: String = "", noinline builder: (ParametersHolder) -> T) {
        factories[createKey(qualifier, T::class.java)] = SingleFactory(builder)
    }

    inline fun <reified T> factoryProvide(qualifier: String = "", noinline builder: (ParametersHolder) -> T) {
        factories[createKey(qualifier, T::class.java)] = NewInstanceFactory(builder)
    }

    /**
     * Resolves T from the scope that is building the current binding, walking up its parents to
     * GlobalDiScope (from GlobalDiScope itself outside any resolution).
     */
    inline fun <reified T> provide(qualifier: String = ""): T = resolve(createKey(qualifier, T::class.java))

    @PublishedApi
    internal fun <T> resolve(key: String): T =
        (ResolvingScope.current() ?: GlobalDiScope).provideOrNull<T>(key, ParametersHolder())
            ?: throw IllegalStateException("No value found for type $key")
}

/**
 * Built once per scope: the scope keeps the instance.
 */
@PublishedApi
internal class SingleFactory<T>(private val builder: (ParametersHolder) -> T) : TypeFactory<T> {
    override fun build(paramsHolder: ParametersHolder): T = builder(paramsHolder)
}

@PublishedApi
internal class NewInstanceFactory<T>(private val builder: (ParametersHolder) -> T) : TypeFactory<T> {
    override fun build(paramsHolder: ParametersHolder): T = builder(paramsHolder)
}
