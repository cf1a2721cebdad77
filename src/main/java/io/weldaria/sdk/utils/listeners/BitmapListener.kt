package io.weldaria.sdk.utils.listeners

import android.graphics.Bitmap

/**
 * Receives the rendered receipt, or null when it could not be drawn.
 */
fun interface BitmapListener {
    fun result(bitmap: Bitmap?)
}
