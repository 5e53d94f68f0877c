/*
 * Reads the system status bar height in pixels, or 0 when the platform has no such dimension
 * resource.
 */
package com.dreamlin.common

import android.annotation.SuppressLint
import android.app.Activity

object AlienScreeUtils {

    @SuppressLint("InternalInsetResource", "DiscouragedApi")
    fun getStatusBarHeight(activity: Activity): Int {
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
    }
}
