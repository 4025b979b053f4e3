/*
 * Sealed root of these events, so implementations stay in this module and package and a when over
 * them can be exhaustive.
 */
package com.zendevia.shopping.internal.shared

internal sealed interface SharedEvent
