package com.zendevia.common

/**
 * Actions the host side of the SDK plugs in for the shopping module to trigger.
 */
object SdkActions {

    /**
     * Puts the player into picture-in-picture; null when the host offers none.
     */
    var enterPip: (() -> Unit)? = null
}
