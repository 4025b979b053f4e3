package com.zendevia.di.android

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.lazy.SynchronizedLazyImpl
import com.zendevia.di.scope.DiScopes
import com.zendevia.di.scope.ScopeComponent

/**
 * A fragment whose scope is bound, from onCreate to onDestroy, to the scope whose id is in its
 * arguments under [DI_PARENT_SCOPE_ID_ARG]. It stays unbound when that scope is gone.
 */
abstract class ScopeAwareFragment : Fragment(), ScopeComponent {

    override fun onCreate(savedInstanceState: Bundle?) {
        arguments?.getString(DI_PARENT_SCOPE_ID_ARG)?.let { scope.bindParent(DiScopes.find(it)) }
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.bindParent(null)
    }

    /**
     * Resolves T from this fragment's scope on first use; a view model comes from this fragment's
     * ViewModelStore, built by the factory bound under T.
     */
    inline fun <reified T> inject(paramsHolder: ParametersHolder = ParametersHolder()): Lazy<T> =
        SynchronizedLazyImpl({ resolve(T::class.java, paramsHolder) }, null)

    @PublishedApi
    @Suppress("UNCHECKED_CAST")
    internal fun <T> resolve(clazz: Class<T>, params: ParametersHolder): T {
        val key = createKey("", clazz)
        if (ViewModel::class.java.isAssignableFrom(clazz)) {
            val factory = summonFactory(key, params) as ViewModelProvider.Factory
            return ViewModelProvider(this, factory)
                .get(key.getViewModelKey(scope.scopeId), clazz as Class<ViewModel>) as T
        }
        return scope.provideOrNull(key, params) ?: throw IllegalStateException("No value found for type $clazz")
    }

    companion object {
        const val DI_PARENT_SCOPE_ID_ARG = "DI_PARENT_SCOPE_ID_ARG"
    }
}
