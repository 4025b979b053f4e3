package com.zendevia.shopping.internal.bottomsheet

import android.os.Handler
import android.os.Looper

/**
 * Provides a Handler associated with the main Looper.
 *
 */
internal object MainHandlerProvider : Function0<Handler> {
    /**
     * Each call creates a new Handler; all share the main Looper.
     */
    override fun invoke(): Handler = Handler(Looper.getMainLooper())
}
