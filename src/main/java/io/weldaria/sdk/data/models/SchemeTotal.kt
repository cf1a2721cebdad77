package io.weldaria.sdk.data.models

import kotlinx.serialization.Serializable

/**
 * One row of a scheme's totals: the POS side reads count, the host side reads total.
 */
@Serializable
data class SchemeTotal(
    val count: Int = 0,
    val total: String = ""
)
