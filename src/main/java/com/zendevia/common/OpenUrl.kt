package com.zendevia.common

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * Opens [url] with whatever app handles an ACTION_VIEW of it, such as a browser.
 */
fun openUrl(activity: Activity, url: String) {
    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}
