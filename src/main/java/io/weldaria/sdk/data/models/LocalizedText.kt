package io.weldaria.sdk.data.models

import kotlinx.serialization.Serializable

/**
 * A text in both receipt languages.
 */
@Serializable
data class LocalizedText(
    val arabic: String = "",
    val english: String = ""
)
