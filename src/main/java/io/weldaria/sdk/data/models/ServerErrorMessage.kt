package io.weldaria.sdk.data.models

import kotlinx.serialization.Serializable

/**
 * The error shown in the install sheet's error dialog.
 */
@Serializable
data class ServerErrorMessage(
    val code: Int = 0,
    val error: LocalizedText = LocalizedText(),
    val source: ErrorSource = ErrorSource(),
    val solution: LocalizedText = LocalizedText()
)
