/*
 * A reconciliation page: a count and its banner rows, both empty by default.
 */
package io.weldaria.sdk.data.models

import kotlinx.serialization.Serializable

@Serializable
data class ReconciliationList(
    val count: Int = 0,
    val reconciliations: List<ReconciliationBanner> = emptyList()
)
