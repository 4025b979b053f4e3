/*
 * Shared event asking to open a URL, which may be null.
 */
package com.zendevia.shopping.internal.shared

internal data class OpenURL(val url: String?) : SharedEvent
