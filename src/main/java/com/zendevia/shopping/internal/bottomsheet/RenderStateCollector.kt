/*
 * Hands every bottomSheetState emission to one BottomSheetRenderer. The Nothing return type means
 * invoke ends only by throwing, for example on cancellation.
 */
package com.zendevia.shopping.internal.bottomsheet

/**
 * Starts rendering for [BottomSheetState] emissions from
 * [com.zendevia.shopping.internal.bottomsheet.BottomSheetViewModel.bottomSheetState].
 */
internal class RenderStateCollector(
    private val bottomSheet: ShoppingBottomSheet,
) {
    suspend operator fun invoke(): Nothing =
        bottomSheet.viewModel.bottomSheetState
            .collect(BottomSheetRenderer(bottomSheet))
}
