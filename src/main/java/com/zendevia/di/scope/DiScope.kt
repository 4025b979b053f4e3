package com.zendevia.di.scope

import com.zendevia.di.GlobalDiScope
import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.lazy.SynchronizedLazyImpl
import com.zendevia.di.module.DiModule
import com.zendevia.di.module.SingleFactory
import java.lang.ref.WeakReference
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A set of installed modules with an optional parent. A lookup tries the modules (the latest
 * installed first), then the parent and its ancestors, and ends at GlobalDiScope.
 */
interface DiScope {
    val scopeId: String
    val parentScope: DiScope?

    fun <T> provideOrNull(key: String, params: ParametersHolder): T?

    fun module(module: DiModule)

    /**
     * Makes [parent] the parent of this scope; null unbinds it.
     */
    fun bindParent(parent: DiScope?)
}

interface ScopeComponent {
    val scope: DiScope
}

inline fun <reified T> ScopeComponent.lazyInject(
    qualifier: String = "",
    paramsHolder: ParametersHolder = ParametersHolder(),
): Lazy<T> = SynchronizedLazyImpl({
    scope.provideOrNull<T>(createKey(qualifier, T::class.java), paramsHolder)
        ?: throw IllegalStateException("No value found for type ${T::class.java}")
}, null)

/**
 * A scope that registers itself under [scopeId], so it can be found by id while it is in use.
 */
open class ModuleScope(override val scopeId: String = UUID.randomUUID().toString()) : DiScope {
    private val modules = CopyOnWriteArrayList<DiModule>()
    private val singles = HashMap<Any, Any?>()

    @Volatile
    final override var parentScope: DiScope? = null
        private set

    init {
        DiScopes.register(this)
    }

    override fun module(module: DiModule) {
        modules.add(0, module)
    }

    override fun bindParent(parent: DiScope?) {
        parentScope = parent
    }

    override fun <T> provideOrNull(key: String, params: ParametersHolder): T? {
        val factory = modules.firstNotNullOfOrNull { it.factories[key] }
        if (factory != null) {
            // The binding's own provide() calls resolve from this scope.
            val value = ResolvingScope.with(this) {
                if (factory is SingleFactory<*>) {
                    synchronized(singles) { singles.getOrPut(factory) { factory.build(params) } }
                } else {
                    factory.build(params)
                }
            }
            @Suppress("UNCHECKED_CAST")
            return value as T?
        }
        val parent = parentScope
        return when {
            parent != null -> parent.provideOrNull(key, params)
            this !== GlobalDiScope -> GlobalDiScope.provideOrNull(key, params)
            else -> null
        }
    }
}

/**
 * The live scopes by id. Scopes are held weakly: one nobody uses any more is dropped.
 */
internal object DiScopes {
    private val scopes = ConcurrentHashMap<String, WeakReference<DiScope>>()

    fun register(scope: DiScope) {
        scopes.values.removeAll { it.get() == null }
        scopes[scope.scopeId] = WeakReference(scope)
    }

    fun find(scopeId: String): DiScope? = scopes[scopeId]?.get()
}

/**
 * The scope whose binding is being built on this thread.
 */
internal object ResolvingScope {
    private val current = ThreadLocal<DiScope?>()

    fun current(): DiScope? = current.get()

    fun <R> with(scope: DiScope, block: () -> R): R {
        val previous = current.get()
        current.set(scope)
        try {
            return block()
        } finally {
            current.set(previous)
        }
    }
}
