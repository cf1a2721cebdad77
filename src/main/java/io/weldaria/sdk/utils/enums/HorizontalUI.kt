package io.weldaria.sdk.utils.enums

import android.view.Gravity

/**
 * The id is what the plugin receives under "horizontalUi".
 */
enum class HorizontalUI(val id: Int) {
    LEFT(0),
    START(1),
    RIGHT(2),
    END(3),
    CENTER(4),
    DEFAULT(5);

    companion object {
        /**
         * The horizontal Gravity flag for an id; CENTER, DEFAULT and unknown ids center.
         */
        fun horizontalLayoutGravity(id: Int): Int {
            return when (id) {
                LEFT.id -> Gravity.LEFT
                START.id -> Gravity.START
                RIGHT.id -> Gravity.RIGHT
                END.id -> Gravity.END
                else -> Gravity.CENTER_HORIZONTAL
            }
        }
    }
}
