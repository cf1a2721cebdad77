package io.weldaria.sdk.utils.enums

/**
 * Where the SDK's sheets sit on wide screens. UIConfiguration maps every value to a HorizontalUI
 * and a VerticalUI, so a new value must be mapped there too.
 */
enum class UIPosition {
    TOP_LEFT,
    BOTTOM_LEFT,
    CENTER_LEFT,
    TOP_START,
    BOTTOM_START,
    CENTER_START,
    TOP_RIGHT,
    BOTTOM_RIGHT,
    CENTER_RIGHT,
    TOP_END,
    BOTTOM_END,
    CENTER_END,
    CENTER,
    CENTER_TOP,
    CENTER_BOTTOM,
    DEFAULT
}
