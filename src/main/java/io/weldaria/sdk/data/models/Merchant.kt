/*
 * The merchant block of transaction and reconciliation receipts; absent fields default to empty.
 */
package io.weldaria.sdk.data.models

import kotlinx.serialization.Serializable

@Serializable
data class Merchant(
    val id: String = "",
    val category_code: String = "",
    val name: LocalizedText = LocalizedText(),
    val address: LocalizedText = LocalizedText()
)
