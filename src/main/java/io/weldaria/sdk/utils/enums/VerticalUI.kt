package io.weldaria.sdk.utils.enums

import android.view.Gravity

/**
 * The id is what the plugin receives under "verticalUi".
 */
enum class VerticalUI(val id: Int) {
    TOP(0),
    BOTTOM(1),
    CENTER(2),
    DEFAULT(3);

    companion object {
        /**
         * The vertical Gravity flag for an id; DEFAULT and unknown ids sit at the bottom.
         */
        fun verticalLayoutGravity(id: Int): Int {
            return when (id) {
                TOP.id -> Gravity.TOP
                CENTER.id -> Gravity.CENTER_VERTICAL
                else -> Gravity.BOTTOM
            }
        }
    }
}
