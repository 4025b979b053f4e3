/*
 * Handles a product link click in four steps. It reads the current details state from the shared
 * view model, records a tracking event, and checks that a product id, a unit id and a URL exist.
 * It then offers the link to the onProductLinkClickListener and opens it in a browser only when
 * that listener does not return true. Failures are reported through
 * shoppingImpl.dispatchShoppingError instead of being thrown. When detailsStateFlow holds null,
 * neither tracking nor navigation happens.
 */
package com.zendevia.shopping.internal.productdetails

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.zendevia.datatracking.ShoppingEvent.EventTrackingDrawerState
import com.zendevia.error.shopping.ShoppingError
import com.zendevia.shopping.ShoppingTrackingEvent
import com.zendevia.shopping.internal.toProductPayload
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Opens [linkUrl], a link of the description, or else the matching unit's URL.
 */
internal class PdpLinkClickFunction constructor(private val fragment: ProductDetailsFragment,
    private val linkUrl: String? = null
) : () -> Unit {
    override fun invoke() {
        // The click is tracked before validation, so it is recorded even when ids or URL are
        // missing; an expanded drawer reports FULL, anything else PARTIAL.
        with(fragment.viewModelLazy.value) {
                // Track click on the PDP link
                shoppingSharedViewModel.detailsStateFlow.value?.let { state ->
                        shoppingSharedViewModel.trackEvent(
                            ShoppingTrackingEvent.ClickPdpLink(
                                state.toProductPayload(),
                                if (shoppingSharedViewModel.drawerState.value == BottomSheetBehavior.STATE_EXPANDED) EventTrackingDrawerState.FULL
                                else EventTrackingDrawerState.PARTIAL,
                                linkUrl ?: state.findMatchingUnit()?.url
                            )
                        )
                    }

                // The state is read from detailsStateFlow again here, so a null value at this
                // point skips navigation, even though tracking already ran.
                shoppingSharedViewModel.detailsStateFlow.value?.run {
                        val productId = currentProduct.id
                        // findMatchingUnit is called once for the id and again for the URL. A unit
                        // id is required even when linkUrl is given and replaces the unit's URL.
                        val unitId = findMatchingUnit()?.id
                        val webUrl = linkUrl ?: findMatchingUnit()?.url

                        // Early return if data is invalid
                        when {
                            // The checks run in order and only the first failure is dispatched.
                            // For example, a state with a product id but no matching unit reports
                            // NullUnitId, even if linkUrl is set.
                            productId == null -> {
                                shoppingImpl.dispatchShoppingError(ShoppingError.ShowProductInfoError.NullProductId)
                                // return@with leaves the whole block, so neither the listener nor
                                // the browser is reached.
                                return@with
                            }
                            unitId == null -> {
                                shoppingImpl.dispatchShoppingError(ShoppingError.ShowProductInfoError.NullUnitId)
                                return@with
                            }
                            webUrl == null -> {
                                shoppingImpl.dispatchShoppingError(ShoppingError.ShowProductInfoError.NullProductWebUrl)
                                return@with
                            }
                        }

                        // Try app-specific link handling
                        if (shoppingImpl.onProductLinkClickListener?.onProductLinkClick(
                                productId,
                                unitId,
                                webUrl,
                                shoppingSharedViewModel.videoInfo,
                                currentProduct
                            ) == true) return@with

                        // Launch browser fallback
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)).apply {
                            // This point is reached only when no link listener is set or it did
                            // not return true. NEW_TASK is required when startActivity is called
                            // from a context that is not an Activity.
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                        // Only ActivityNotFoundException is caught. In that case the failure is
                        // logged and then FailedToLaunchUrl is dispatched.
                        val launched = try {
                            browserLauncher.context.startActivity(intent)
                            true
                        } catch (e: ActivityNotFoundException) {
                            browserLauncher.logger.e("Browser not found", throwable = e)
                            false
                        }
                        if (!launched) {
                            shoppingImpl.dispatchShoppingError(ShoppingError.ShowProductInfoError.FailedToLaunchUrl)
                        }
                    }

        }
    }
}
