package io.weldaria.sdk.data.models

import kotlinx.serialization.Serializable

/**
 * A closed payment session.
 */
@Serializable
data class Session(
    val uuid: String = "",
    val amount: Long = 0,
    val date: String = ""
)
