package io.weldaria.sdk.data.models

import kotlinx.serialization.Serializable

/**
 * The logged-in session the plugin reports; tid is always set.
 */
@Serializable
data class SessionInfo(
    val userName: String? = null,
    val tid: String = "",
    val phone: String? = null,
    val email: String? = null,
    val merchantNameEN: String? = null,
    val merchantNameAR: String? = null
)
