package com.zendevia.shopping

import androidx.fragment.app.Fragment

/**
 * Used by SDK to create EmbeddedCart instance
 *
 * Default implementation will throw IllegalStateException
 * and request client to set the custom implementation
 */
class DefaultEmbeddedCartFactory : EmbeddedCartFactory {
    /**
     * Creation always succeeds; failure is deferred until the returned fragment is resumed.
     */
    override fun getInstance(): Fragment {
        return DummyFragment()
    }

    class DummyFragment : Fragment() {
        override fun onResume() {
            super.onResume()
            // error throws IllegalStateException, so showing the cart crashes until a custom
            // factory replaces this default.
            error(
                "Custom checkout not set, but requested." +
                    " Use ShoppingSingletons.shopping.setEmbeddedCartFactory(factory) to set custom checkout fragment",
            )
        }
    }
}
