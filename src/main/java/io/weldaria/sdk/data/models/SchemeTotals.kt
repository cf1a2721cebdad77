/*
 * A scheme's debit, credit and overall rows, each a SchemeTotal.
 */
package io.weldaria.sdk.data.models

import kotlinx.serialization.Serializable

@Serializable
data class SchemeTotals(
    val debit: SchemeTotal = SchemeTotal(),
    val credit: SchemeTotal = SchemeTotal(),
    val total: SchemeTotal = SchemeTotal()
)
