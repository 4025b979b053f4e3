/*
 * Turns bottom sheet behavior callbacks into shared view model state, listener calls, tracking and
 * navigation. onStateChanged records the last open state and mirrors every state into drawerState.
 * onExpanded also emits a back event when the pager is on page 0. onDismissed reads openState,
 * which only onStateChanged sets, so the tracking it sends depends on states having arrived first.
 * onDismissed also hides the sheet, navigates to the products screen and emits a close event.
 */
package com.zendevia.shopping.internal.bottomsheet

import android.view.View
import com.zendevia.datatracking.ShoppingEvent
import com.zendevia.shopping.ShoppingTrackingEvent
import com.zendevia.shopping.internal.shared.BackEventEmitter
import com.zendevia.shopping.internal.shared.CloseEventEmitter
import com.zendevia.shopping.internal.shared.ScreenType
import com.zendevia.shopping.internal.toProductPayload
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.launch

/**
 * Handles [BottomSheetBehavior] callback state and views.
 *
 */
internal class BottomSheetListener(
    private val bottomSheet: ShoppingBottomSheet,
) : BottomSheetCallback {

    /**
     * The open state the sheet last rested in. drawerState already holds hidden, or a dragging or
     * settling state, when onDismissed runs, so onDismissed reads this one.
     */
    private var openState = BottomSheetBehavior.STATE_HIDDEN

    override fun onStateChanged(newState: Int) {
        when (newState) {
            BottomSheetBehavior.STATE_HALF_EXPANDED, BottomSheetBehavior.STATE_EXPANDED -> {
                // pendingHeight gets the state constant itself, and only one of the two open
                // states.
                bottomSheet.pendingHeight = newState
                openState = newState
            }
        }
        // drawerState is updated for every state.
        bottomSheet.viewModel.sharedViewModel.drawerState.value = newState
    }

    override fun onExpanded() {
        bottomSheet.listener?.onExpanded()
        // Page 0 is the first pager page, so opening onto it also sends a back event.
        if (bottomSheet.binding.bottomSheetPager.currentItem == 0) {
            val viewModel = bottomSheet.sharedViewModel
            viewModel.scope?.launch {
                BackEventEmitter(viewModel).emitEvent()
            }
        }
    }

    override fun onCollapsed() {
        bottomSheet.listener?.onCollapsed()
    }

    override fun onDismissed() {
        // The behavior is set to hidden before any tracking or navigation runs.
        bottomSheet.bottomSheetBehavior?.let { it.state = BottomSheetBehavior.STATE_HIDDEN }
        val viewModel = bottomSheet.sharedViewModel
        // Tracking, navigation and the close event run only when the details state maps to a
        // product payload, while the listener call and GONE below always run.
        viewModel.detailsStateFlow.value?.toProductPayload()?.let { product ->
            val drawerState = if (openState == BottomSheetBehavior.STATE_EXPANDED) {
                ShoppingEvent.EventTrackingDrawerState.FULL
            } else {
                ShoppingEvent.EventTrackingDrawerState.PARTIAL
            }
            viewModel.trackEvent(
                ShoppingTrackingEvent.DismissProductSummary(product, drawerState),
            )
            viewModel.navigateTo(ScreenType.PRODUCTS, false)
            viewModel.scope?.launch {
                CloseEventEmitter(viewModel).emitEvent()
            }
        }
        bottomSheet.listener?.onDismissed()
        bottomSheet.visibility = View.GONE
    }

    override fun onTouchOutside() {
        bottomSheet.bottomSheetBehavior?.let { it.state = BottomSheetBehavior.STATE_HIDDEN }
    }
}
