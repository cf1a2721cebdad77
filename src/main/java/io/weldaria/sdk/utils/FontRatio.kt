/*
 * Scales the text of a view tree by a level from 1 to 10. setFont walks every child recursively,
 * converts each TextView's current pixel size to sp with pixelsToSp, and passes it to
 * setCustomFontSize, which multiplies it by 1.0 to 1.9 in 0.1 steps.
 */
package io.weldaria.sdk.utils

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView

fun Context.pixelsToSp(pixels: Float) =
    pixels / resources.displayMetrics.scaledDensity

fun TextView.setCustomFontSize(
    fontRatioLevel: Int,
    defaultSize: Float
) {

    // Levels outside 1..10, such as 0 or 11, keep the unscaled size.
    val updatedSize = when (fontRatioLevel) {
        1 -> defaultSize // Default size, no scaling
        2 -> defaultSize * 1.1f
        3 -> defaultSize * 1.2f
        4 -> defaultSize * 1.3f
        5 -> defaultSize * 1.4f
        6 -> defaultSize * 1.5f
        7 -> defaultSize * 1.6f
        8 -> defaultSize * 1.7f
        9 -> defaultSize * 1.8f
        10 -> defaultSize * 1.9f
        else -> defaultSize
    }

    // Set the calculated font size
    this.textSize = updatedSize
}


fun ViewGroup.setFont(
    fontRatioLevel: Int
) {

    for (index in 0 until childCount) {
        val itemView = getChildAt(index)
        if (itemView is TextView) {
            // textSize reads back in pixels, but its setter takes sp. For example, 42px at
            // scaledDensity 3 gives 14sp, and level 3 then sets 16.8sp. The base is the current
            // size, so each call scales the size left by the previous one.
            val fontSize = itemView.context.pixelsToSp(itemView.textSize)
            itemView.setCustomFontSize(fontRatioLevel, fontSize)
            itemView.paint.isAntiAlias = false

        } else if (itemView is ViewGroup) {
            itemView.setFont(fontRatioLevel)
        }
    }

}
