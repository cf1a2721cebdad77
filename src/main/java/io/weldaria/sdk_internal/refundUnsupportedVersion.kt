/*
 * Reports a refund failure because the SDK version is unsupported.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.RefundFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.RefundListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun refundOnUnsupportedVersion(listener: RefundListener) {
    // The listener is called on the main dispatcher, whatever context the caller's coroutine runs
    // on.
    withContext(Dispatchers.Main) {
        listener.onRefundFailed(
            RefundFailure.InvalidStatus(
                listOf(
                    StatusCheckError.UNSUPPORTED_SDK_VERSION
                )
            )
        )
    }
}
