/*
 * Bundles an Android context with a log writer.
 */
package com.zendevia.shopping.internal

import android.content.Context
import com.zendevia.shopping.internal.log.ShoppingLogWriter

internal class ShoppingEnvironment(val context: Context, val logger: ShoppingLogWriter)
