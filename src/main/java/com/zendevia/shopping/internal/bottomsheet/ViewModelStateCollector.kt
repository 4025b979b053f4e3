package com.zendevia.shopping.internal.bottomsheet

/**
 * Collects [com.zendevia.shopping.internal.shared.ScreenState] emissions from
 * [BottomSheetViewModel.sharedStateFlow] to change the page shown in the ViewPager2.
 */
internal class ViewModelStateCollector(
    private val bottomSheet: ShoppingBottomSheet,
) {
    /**
     * Suspends for as long as sharedStateFlow emits; one PagerScreenCollector handles every
     * emission.
     */
    suspend operator fun invoke(): Nothing =
        bottomSheet.viewModel.sharedStateFlow
            .collect(PagerScreenCollector(bottomSheet))
}
