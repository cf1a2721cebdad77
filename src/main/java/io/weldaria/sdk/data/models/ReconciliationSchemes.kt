package io.weldaria.sdk.data.models

import kotlinx.serialization.Serializable

/**
 * One card scheme of a reconciliation: the name is in name.label, and a POS total count of zero
 * shows the scheme as having no data.
 */
@Serializable
data class ReconciliationSchemes(
    val name: LabelValue = LabelValue(),
    val pos: SchemeTotals = SchemeTotals(),
    val host: SchemeTotals = SchemeTotals()
)
