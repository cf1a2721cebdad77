package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.GetDataFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.GetTransactionPageListener

/**
 * Reports UNSUPPORTED_SDK_VERSION on the caller's thread, unlike the by-UUID variant, which
 * switches to Main.
 */
internal fun getTransactionsListOnUnsupportedVersion(listener: GetTransactionPageListener) {
    listener.onFailure(
        failure = GetDataFailure.InvalidStatus(
            failures = listOf(
                StatusCheckError.UNSUPPORTED_SDK_VERSION
            )
        )
    )
}
