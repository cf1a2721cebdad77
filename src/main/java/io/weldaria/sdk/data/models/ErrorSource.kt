package io.weldaria.sdk.data.models

import kotlinx.serialization.Serializable

/**
 * Where an error came from; color is a Color.parseColor string such as "#D32F2F".
 */
@Serializable
data class ErrorSource(
    val english: String = "",
    val color: String = "#000000"
)
