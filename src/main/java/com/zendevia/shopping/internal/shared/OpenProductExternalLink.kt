/*
 * Shared event to open a URL with launch flags, optionally entering picture-in-picture.
 */
package com.zendevia.shopping.internal.shared

internal data class OpenProductExternalLink(val url: String, val launchFlags: Int, val enterPip: Boolean) : SharedEvent
