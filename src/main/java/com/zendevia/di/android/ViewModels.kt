package com.zendevia.di.android

import android.content.ContextWrapper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.ViewTreeViewModelStoreOwner
import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.scope.ResolvingScope
import com.zendevia.di.scope.ScopeComponent

/**
 * Builds the value bound under [key] as seen from this component's scope. A ViewModelProvider.Factory
 * comes back wrapped, so the view models it creates resolve their dependencies from that scope.
 */
fun ScopeComponent.summonFactory(key: String, params: ParametersHolder): Any {
    val resolvingScope = scope
    val built: Any = resolvingScope.provideOrNull(key, params)
        ?: throw IllegalStateException("No value found for type $key")
    if (built !is ViewModelProvider.Factory) return built
    return object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            ResolvingScope.with(resolvingScope) { built.create(modelClass) }
    }
}

@JvmName("summonFactoryOf")
fun summonFactory(component: ScopeComponent, key: String, params: ParametersHolder): Any =
    component.summonFactory(key, params)

/**
 * The ViewModelStore key of the view model bound under this key in the scope [scopeId].
 */
fun String.getViewModelKey(scopeId: String): String = "$scopeId:$this"

@JvmName("getViewModelKeyOf")
fun getViewModelKey(key: String, scopeId: String): String = key.getViewModelKey(scopeId)

/**
 * The view tree's ViewModelStoreOwner, else the fragment holding this view, else the activity.
 */
fun View.findNearestViewModelStoreOwner(): ViewModelStoreOwner? =
    ViewTreeViewModelStoreOwner.get(this)
        ?: findFragmentOrNull()
        ?: generateSequence(context) { (it as? ContextWrapper)?.baseContext }
            .filterIsInstance<ViewModelStoreOwner>()
            .firstOrNull()

internal fun View.findFragmentOrNull(): Fragment? =
    try {
        FragmentManager.findFragment(this)
    } catch (_: IllegalStateException) {
        null
    }
