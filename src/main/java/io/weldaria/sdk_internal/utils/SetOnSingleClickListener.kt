package io.weldaria.sdk_internal.utils

import android.os.SystemClock
import android.view.View

private const val SINGLE_CLICK_INTERVAL_MS = 600L

/**
 * Runs action on a click, but ignores any further click that comes within 600 ms of the last one
 * it ran for, so a double tap starts the action only once.
 */
fun View.setOnSingleClickListener(action: (View) -> Unit) {
    var lastClickTime: Long? = null
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        val last = lastClickTime
        if (last != null && now - last < SINGLE_CLICK_INTERVAL_MS) return@setOnClickListener
        lastClickTime = now
        action(view)
    }
}
