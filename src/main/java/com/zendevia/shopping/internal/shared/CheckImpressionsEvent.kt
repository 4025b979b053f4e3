/*
 * Stateless singleton in the sealed SharedEvent hierarchy, carrying no data.
 */
package com.zendevia.shopping.internal.shared

internal object CheckImpressionsEvent : SharedEvent
