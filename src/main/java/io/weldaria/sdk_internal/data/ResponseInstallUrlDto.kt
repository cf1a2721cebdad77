/*
 * Kotlinx-serializable holder for an install response: file name, force-update flag, target SDK,
 * URL and version.
 */
package io.weldaria.sdk_internal.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class ResponseInstallUrlDto(
    val file_name: String,
    val is_force_update: Boolean,
    val target_sdk: String,
    val url: String,
    val version: Long
)
