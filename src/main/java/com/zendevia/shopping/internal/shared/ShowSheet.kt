/*
 * Field-less SharedEvent singleton, so dispatching it allocates no new instance.
 */
package com.zendevia.shopping.internal.shared

internal object ShowSheet : SharedEvent
