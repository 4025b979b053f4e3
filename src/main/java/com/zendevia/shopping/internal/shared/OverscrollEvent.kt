/*
 * Marker SharedEvent object with no fields, so one instance serves every dispatch.
 */
package com.zendevia.shopping.internal.shared

internal object OverscrollEvent : SharedEvent
