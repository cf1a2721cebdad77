/*
 * Checks UIConfiguration's two lookups for every UIPosition against a hand-written table. The
 * table text is split on whitespace into triples of position, horizontal and vertical names; each
 * name is resolved through its enum, so a misspelt name fails at once. The test then requires the
 * table to cover every position, and compares both lookups as one pair per position.
 */
package io.weldaria.sdk.utils

import io.weldaria.sdk.utils.enums.HorizontalUI
import io.weldaria.sdk.utils.enums.UIPosition
import io.weldaria.sdk.utils.enums.VerticalUI
import org.junit.Assert.assertEquals
import org.junit.Test

/** Where the SDK's sheets sit: each UIPosition to its horizontal and vertical part. */
class UIConfigurationTest {

    @Test
    fun everyPositionMapsToItsHorizontalAndVerticalPart() {
        val h = HorizontalUI.entries.associateBy { it.name }
        val v = VerticalUI.entries.associateBy { it.name }
        // position: horizontal, vertical (CENTER_TOP and CENTER_BOTTOM lead with the horizontal part)
        val table = """
            TOP_LEFT LEFT TOP       BOTTOM_LEFT LEFT BOTTOM       CENTER_LEFT LEFT CENTER
            TOP_START START TOP     BOTTOM_START START BOTTOM     CENTER_START START CENTER
            TOP_RIGHT RIGHT TOP     BOTTOM_RIGHT RIGHT BOTTOM     CENTER_RIGHT RIGHT CENTER
            TOP_END END TOP         BOTTOM_END END BOTTOM         CENTER_END END CENTER
            CENTER CENTER CENTER    CENTER_TOP CENTER TOP         CENTER_BOTTOM CENTER BOTTOM
            DEFAULT DEFAULT DEFAULT
        """.trim().split(Regex("\\s+")).chunked(3).associate { (p, x, y) -> UIPosition.valueOf(p) to (h.getValue(x) to v.getValue(y)) }

        // The keys must equal all entries, so a position added without a row fails here.
        assertEquals(UIPosition.entries.toSet(), table.keys)
        for ((position, expected) in table) {
            assertEquals(position.name, expected,
                UIConfiguration.getHorizontalUI(position) to UIConfiguration.getVerticalUI(position))
        }
    }
}
