package com.zendevia.di.android

import android.content.ContextWrapper
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewTreeLifecycleOwner
import com.zendevia.di.scope.DiScope
import com.zendevia.di.scope.DiScopes
import com.zendevia.di.scope.ScopeComponent

/**
 * A view with its own scope, bound to a parent scope by id or through the view tree.
 */
interface ViewScopeComponent : ScopeComponent {
    val view: View

    /**
     * Binds this scope to the live scope with id [parentScopeId]; it stays unbound when there is
     * none.
     */
    fun bindDi(parentScopeId: String) {
        scope.bindParent(DiScopes.find(parentScopeId))
    }

    fun unbindDi() {
        onScopeUnBinding()
        scope.bindParent(null)
    }

    /**
     * Binds to the scope of the nearest enclosing ScopeComponent (a parent view, fragment or
     * context), and unbinds when the view is detached or its lifecycle owner is destroyed.
     */
    fun bindDiToViewLifecycle() {
        scope.bindParent(view.findEnclosingScope())
        val lifecycle = ViewTreeLifecycleOwner.get(view)?.lifecycle
        val listener = object : View.OnAttachStateChangeListener, LifecycleEventObserver {
            override fun onViewAttachedToWindow(v: View) = Unit

            override fun onViewDetachedFromWindow(v: View) = release()

            override fun onStateChanged(source: androidx.lifecycle.LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) release()
            }

            private fun release() {
                view.removeOnAttachStateChangeListener(this)
                lifecycle?.removeObserver(this)
                unbindDi()
            }
        }
        view.addOnAttachStateChangeListener(listener)
        lifecycle?.addObserver(listener)
    }

    fun onScopeUnBinding() {}
}

private fun View.findEnclosingScope(): DiScope? {
    generateSequence(parent) { it.parent }.filterIsInstance<ScopeComponent>().firstOrNull()?.let { return it.scope }
    generateSequence(findFragmentOrNull()) { it.parentFragment }.filterIsInstance<ScopeComponent>().firstOrNull()
        ?.let { return it.scope }
    return generateSequence(context) { (it as? ContextWrapper)?.baseContext }
        .filterIsInstance<ScopeComponent>().firstOrNull()?.scope
}
