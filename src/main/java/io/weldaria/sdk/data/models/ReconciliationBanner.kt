package io.weldaria.sdk.data.models

import kotlinx.serialization.Serializable

/**
 * One row of a reconciliation page; uuid looks the reconciliation up again.
 */
@Serializable
data class ReconciliationBanner(
    val uuid: String = "",
    val date: String = ""
)
