/*
 * Small view helpers: a 600 dp width constant, the screen width in dp, hiding empty text views,
 * and resolving color resources.
 */
package io.weldaria.sdk.utils

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

const val WIDE_SCREENS = 600f

val Context.widthDp: Float
    get() {
        val displayMetrics = resources.displayMetrics
        // Dividing pixels by density gives dp. For example, 1080px at density 2.625 is about
        // 411dp, below WIDE_SCREENS.
        return displayMetrics.widthPixels / displayMetrics.density
    }

fun TextView.setTextOrHide(text: String?) {
    // Whitespace-only text also hides the view, and GONE removes it from layout.
    if (text.isNullOrBlank()) {
        this.visibility = View.GONE
    } else {
        this.visibility = View.VISIBLE
        this.text = text
    }
}

fun TextView.textColor(context: Context,@ColorRes resourceId: Int) {
    this.setTextColor(ContextCompat.getColor(context, resourceId))
}
