/*
 * Data-free singleton SharedEvent, so every reference is the same instance.
 */
package com.zendevia.shopping.internal.shared

internal object ExpandSheet : SharedEvent
