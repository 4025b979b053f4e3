/*
 * Applies each shared event to the bottom sheet as it arrives. Overscroll makes the behavior
 * intercept the rest of the current gesture. Dismiss clears pendingHeight and hides the sheet.
 * Show and expand change the sheet's visibility and state. The two link events open a URL or
 * launch a VIEW intent from the hosting activity. If the behavior is null, the state-changing
 * branches do nothing. If no activity is found, the link branches do nothing.
 */
package com.zendevia.shopping.internal.bottomsheet

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.zendevia.common.SdkActions
import com.zendevia.common.getActivity
import com.zendevia.common.openUrl
import com.zendevia.shopping.internal.shared.Dismiss
import com.zendevia.shopping.internal.shared.ExpandSheet
import com.zendevia.shopping.internal.shared.OpenProductExternalLink
import com.zendevia.shopping.internal.shared.OpenURL
import com.zendevia.shopping.internal.shared.OverscrollEvent
import com.zendevia.shopping.internal.shared.SharedEvent
import com.zendevia.shopping.internal.shared.ShowSheet
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.flow.FlowCollector

internal class SharedEventHandler(private val sheet: ShoppingBottomSheet) : FlowCollector<SharedEvent> {
    override suspend fun emit(value: SharedEvent) {
        // OverscrollEvent is matched by equality; the other events are matched by type.
        if (value == OverscrollEvent) {
            sheet.bottomSheetBehavior?.touchIntercepted = true
        } else if (value is Dismiss) {
            sheet.pendingHeight = null
            sheet.bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        } else if (value is ShowSheet) {
            sheet.show()
        } else if (value is ExpandSheet) {
            sheet.bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        } else if (value is OpenURL) {
            val url = value.url
            if (url != null) {
                val activity: Activity? = getActivity(sheet)
                if (activity != null) {
                    openUrl(activity, url)
                }
            }
        } else if (value is OpenProductExternalLink) {
            val activity: Activity? = getActivity(sheet)
            if (activity != null) {
                val uri = Uri.parse(value.url)
                val externalLink = Intent(Intent.ACTION_VIEW, uri)
                // Zero keeps the Intent's default flags. Any other value replaces the flags
                // entirely rather than adding to them.
                if (value.launchFlags != 0) {
                    externalLink.flags = value.launchFlags
                }
                // Exceptions from entering picture-in-picture or from starting the activity, such
                // as no app handling the URI, are caught and ignored. The PiP hook runs first and
                // is skipped when it is null. If it throws, the activity is never started.
                try {
                    if (value.enterPip) {
                        SdkActions.enterPip?.invoke()
                    }
                    activity.startActivity(externalLink)
                } catch (e: Exception) {
                }
            }
        }
    }
}
