/*
 * Builds the install sheet's seven errors through niceError, numbered 1 to 7 in declaration order.
 * Each error points at one of two shared sources: NETWORK_ERROR uses the network one and the other
 * six use the SDK one.
 */
package io.weldaria.sdk_internal.utils

import io.weldaria.sdk.data.models.ErrorSource
import io.weldaria.sdk.data.models.LocalizedText
import io.weldaria.sdk.data.models.ServerErrorMessage

private val SDK_SOURCE = ErrorSource(english = "SDK", color = "#D32F2F")
private val NETWORK_SOURCE = ErrorSource(english = "Network", color = "#F57C00")

/**
 * The errors the install sheet shows, each with its own code.
 */
enum class NiceErrors(val messageError: ServerErrorMessage) {
    SDK_DOWNLOAD_FAILED(niceError(1, "SDK download failed", SDK_SOURCE)),
    SDK_ALREADY_INSTALLED(niceError(2, "SDK already installed", SDK_SOURCE)),
    SDK_DOWNLOAD_FILE_NOT_FOUND(niceError(3, "SDK download file not found", SDK_SOURCE)),
    SDK_MARKETPLACE_STORE_FAILED(niceError(4, "SDK marketplace store failed", SDK_SOURCE)),
    NETWORK_ERROR(niceError(5, "Network error", NETWORK_SOURCE)),
    SDK_UNSUPPORTED_ANDROID_SDK_VERSION(niceError(6, "SDK unsupported Android SDK version", SDK_SOURCE)),
    UNEXPECTED_ERROR(niceError(7, "Unexpected error", SDK_SOURCE))
}

/**
 * Only the English text is filled in; arabic and solution keep their empty defaults.
 */
private fun niceError(code: Int, english: String, source: ErrorSource) =
    ServerErrorMessage(code = code, error = LocalizedText(english = english), source = source)
