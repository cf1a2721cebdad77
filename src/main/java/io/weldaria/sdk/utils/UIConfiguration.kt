/*
 * Splits a combined UIPosition into separate horizontal and vertical alignments. UIConfiguration
 * carries that pair together with the Arabic and English payment texts. Both companion functions
 * use exhaustive when expressions with no else branch. A new UIPosition constant therefore won't
 * compile until both functions map it.
 */
package io.weldaria.sdk.utils

import io.weldaria.sdk.utils.enums.HorizontalUI
import io.weldaria.sdk.utils.enums.UIPosition
import io.weldaria.sdk.utils.enums.VerticalUI

/**
 * Nothing here checks that the two alignments came from the same UIPosition.
 */
class UIConfiguration(
    val horizontalUi: HorizontalUI,
     val verticalUi: VerticalUI,
      val paymentTextAr: String,
     val paymentTextEn: String

) {



    companion object {
        fun getHorizontalUI(uiPosition: UIPosition): HorizontalUI {
            return when (uiPosition) {
                // START and END stay distinct from LEFT and RIGHT because they follow layout
                // direction and mirror in right-to-left layouts.
                UIPosition.TOP_LEFT, UIPosition.BOTTOM_LEFT, UIPosition.CENTER_LEFT -> HorizontalUI.LEFT
                UIPosition.TOP_START, UIPosition.BOTTOM_START, UIPosition.CENTER_START -> HorizontalUI.START
                UIPosition.TOP_RIGHT, UIPosition.BOTTOM_RIGHT, UIPosition.CENTER_RIGHT -> HorizontalUI.RIGHT
                UIPosition.TOP_END, UIPosition.BOTTOM_END, UIPosition.CENTER_END -> HorizontalUI.END
                // CENTER_TOP and CENTER_BOTTOM are centered horizontally only. For example,
                // CENTER_TOP yields CENTER here and TOP in getVerticalUI.
                UIPosition.CENTER, UIPosition.CENTER_TOP, UIPosition.CENTER_BOTTOM -> HorizontalUI.CENTER
                UIPosition.DEFAULT ->  HorizontalUI.DEFAULT
            }
        }

        fun getVerticalUI(uiPosition: UIPosition): VerticalUI {
            return when (uiPosition) {
                UIPosition.TOP_LEFT, UIPosition.TOP_START, UIPosition.TOP_RIGHT, UIPosition.TOP_END,
                UIPosition.CENTER_TOP, -> VerticalUI.TOP

                UIPosition.BOTTOM_LEFT, UIPosition.BOTTOM_START, UIPosition.BOTTOM_RIGHT, UIPosition.BOTTOM_END,
                UIPosition.CENTER_BOTTOM -> VerticalUI.BOTTOM

                UIPosition.CENTER, UIPosition.CENTER_LEFT, UIPosition.CENTER_START, UIPosition.CENTER_RIGHT,
                UIPosition.CENTER_END -> VerticalUI.CENTER

                UIPosition.DEFAULT ->  VerticalUI.DEFAULT
            }
        }


    }
}
