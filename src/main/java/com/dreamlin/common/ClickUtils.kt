package com.dreamlin.common

import android.os.SystemClock

object ClickUtils {
    private const val FAST_CLICK_GAP = 500L
    private var lastClickTime = -FAST_CLICK_GAP

    /**
     * True when this tap comes within FAST_CLICK_GAP milliseconds of the one before.
     */
    val fastClick: Boolean
        get() {
            val now = SystemClock.elapsedRealtime()
            val fast = now - lastClickTime in 0 until FAST_CLICK_GAP
            lastClickTime = now
            return fast
        }
}
