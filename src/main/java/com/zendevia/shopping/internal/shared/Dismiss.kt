/*
 * SharedEvent with one flag; UiEventCollector dispatches it with isSendingTracking set to true.
 */
package com.zendevia.shopping.internal.shared

internal data class Dismiss(
    val isSendingTracking: Boolean,
) : SharedEvent
