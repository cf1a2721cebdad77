package io.weldaria.sdk.data.models

import kotlinx.serialization.Serializable

/**
 * The card scheme or transaction type of a receipt, shown by its name.
 */
@Serializable
data class NamedItem(
    val name: LocalizedText = LocalizedText()
)
