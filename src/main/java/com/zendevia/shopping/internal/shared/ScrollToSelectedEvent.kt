/*
 * SharedEvent singleton without fields; receivers can branch on it without reading any state.
 */
package com.zendevia.shopping.internal.shared

internal object ScrollToSelectedEvent : SharedEvent
