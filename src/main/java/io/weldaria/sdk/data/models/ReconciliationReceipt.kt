package io.weldaria.sdk.data.models

import kotlinx.serialization.Serializable

/**
 * Property names are the JSON keys, as the plugin sends them.
 */
@Serializable
data class ReconciliationReceipt(
    val date: String = "",
    val time: String = "",
    val merchant: Merchant = Merchant(),
    val tid: String = "",
    val system_trace_audit_number: String = "",
    val pos_software_version_number: String = "",
    val schemes: List<ReconciliationSchemes> = emptyList()
)
