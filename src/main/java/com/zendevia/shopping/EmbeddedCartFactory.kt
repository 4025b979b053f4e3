package com.zendevia.shopping

import androidx.fragment.app.Fragment

/**
 * Factory to create custom embedded cart fragment.
 */
interface EmbeddedCartFactory {
    /**
     * Return the cart fragment; the default implementation fails once it resumes.
     */
    fun getInstance(): Fragment
}
