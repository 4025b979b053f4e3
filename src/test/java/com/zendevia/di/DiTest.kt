/*
 * Tests the DI library under Robolectric: scopes built with scope {} and module {}, a view
 * component and a fragment bound to a parent scope by its id, single against factory providers,
 * and the error raised when a binding is missing. parentScope() builds a fresh scope that binds a
 * single Foo and a view model factory for FooViewModel. Each test builds its own scopes, so no
 * test shares state with another. A child scope gets Foo only by way of its parent.
 */
package com.zendevia.di

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zendevia.di.android.EmptyScope
import com.zendevia.di.android.ScopeAwareFragment
import com.zendevia.di.android.ViewScopeComponent
import com.zendevia.di.android.getViewModelKey
import com.zendevia.di.android.summonFactory
import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.TypeFactory
import com.zendevia.di.common.createKey
import com.zendevia.di.functions.module
import com.zendevia.di.functions.scope
import com.zendevia.di.scope.DiScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DiTest {
    class Foo
    class Bar(val foo: Foo)
    class FooViewModel(val foo: Foo) : ViewModel()

    /**
     * Starts with an empty scope, so its Foo can come only from the parent scope named in its
     * arguments.
     */
    class TestFragment : ScopeAwareFragment() {
        override val scope: DiScope = EmptyScope()
        val foo: Foo by inject()
    }

    /**
     * Key for Foo, used by foo() below.
     */
    private val fooKey = createKey("", Foo::class.java)
    /**
     * A factory provider, so each request builds a new Bar whose Foo is resolved through the
     * requesting scope and its parents.
     */
    private val barModule = module { factoryProvide { Bar(provide<Foo>()) } }

    private fun parentScope() = scope {
        it.module(module {
            singleProvide { Foo() }
            // As Di.kt's viewModel {} stores a view model factory.
            factories[createKey("", FooViewModel::class.java)] = object : TypeFactory<ViewModelProvider.Factory> {
                // Each build returns a factory that makes a FooViewModel holding the scope's
                // single Foo.
                override fun build(paramsHolder: ParametersHolder) = object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T = FooViewModel(provide<Foo>()) as T
                }
            }
        })
    }

    /**
     * Returns null when nothing binds Foo, which the first test checks after unbinding.
     */
    private fun DiScope.foo(): Foo? = provideOrNull(fooKey, ParametersHolder())

    @Test
    fun childBoundByIdResolvesFromParent() {
        val parent = parentScope()
        val child = object : ViewScopeComponent {
            override val view = View(RuntimeEnvironment.getApplication())
            override val scope = EmptyScope()
        }
        // Binding by id makes the child resolve Foo from the parent, and unbinding cuts that link,
        // so the same lookup then yields null.
        child.bindDi(parent.scopeId)
        assertSame(parent.foo(), child.scope.foo())
        child.unbindDi()
        assertNull(child.scope.foo())
    }

    @Test
    fun fragmentBindsToTheScopeInItsArguments() {
        val parent = parentScope()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = TestFragment().apply {
            arguments = Bundle().apply { putString(ScopeAwareFragment.DI_PARENT_SCOPE_ID_ARG, parent.scopeId) }
        }
        // commitNow attaches the fragment at once, so its binding from the arguments is in place
        // before the asserts run.
        activity.supportFragmentManager.beginTransaction().add(fragment, null).commitNow()

        assertSame(parent, fragment.scope.parentScope)
        assertSame(parent.foo(), fragment.foo)
        val key = createKey("", FooViewModel::class.java)
        // The factory is found through the fragment's scope chain, and the view model is stored
        // under a key built from the type key and the fragment scope's id.
        val factory = summonFactory(fragment, key, ParametersHolder()) as ViewModelProvider.Factory
        val viewModel = ViewModelProvider(fragment, factory)[getViewModelKey(key, fragment.scope.scopeId), FooViewModel::class.java]
        assertSame(parent.foo(), viewModel.foo)
    }

    @Test
    fun singlesAreOnePerScopeAndFactoriesNewEachTime() {
        val parent = parentScope()
        // A single gives the same Foo within one scope, while a second parentScope() makes its
        // own.
        assertSame(parent.foo(), parent.foo())
        assertNotSame(parentScope().foo(), parent.foo())
        // bindParent links the child to the parent object directly rather than by id.
        val child = scope { it.module(barModule) }.apply { bindParent(parent) }
        val bar: Bar? = child.provideOrNull(createKey("", Bar::class.java), ParametersHolder())
        // Each request builds a new Bar, yet both share the parent's single Foo.
        assertNotSame(bar, child.provideOrNull(createKey("", Bar::class.java), ParametersHolder()))
        assertSame(parent.foo(), bar!!.foo)
    }

    @Test
    fun missingBindingThrows() {
        // barModule's Bar needs a Foo, and this scope has no parent binding one.
        val orphan = scope { it.module(barModule) }
        val error = assertThrows(IllegalStateException::class.java) {
            // The call throws instead of returning null, because the missing binding is the Foo
            // needed inside Bar's factory, and the message names Foo's class.
            orphan.provideOrNull<Bar>(createKey("", Bar::class.java), ParametersHolder())
        }
        assertEquals("No value found for type ${Foo::class.java.name}", error.message)
    }
}
