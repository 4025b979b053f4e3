/*
 * Payload-free SharedEvent singleton; receivers match it by type alone.
 */
package com.zendevia.shopping.internal.shared

internal object ResetProductsEvent : SharedEvent
