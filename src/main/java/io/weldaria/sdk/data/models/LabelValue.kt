/*
 * A localized label with its value, which defaults to null.
 */
package io.weldaria.sdk.data.models

import kotlinx.serialization.Serializable

@Serializable
data class LabelValue(
    val label: LocalizedText = LocalizedText(),
    val value: String? = null
)
