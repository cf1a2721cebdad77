/*
 * Attempts an install, then either continues with the reversal or reports the missing installation
 * to the listener.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.ReversalFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.ReversalListener

internal suspend fun WeldaRiaLogicBase.reversalOnInstallRequired(
    transactionUuid: String?,
    enableReceiptUi: Boolean,
    enableUiDismiss: Boolean,
    finishTimeOut: Long,
    listener: ReversalListener
) {
    // When install() returns true, the reversal runs with the original arguments. When it returns
    // false, the failure is an InvalidStatus holding only NOT_INSTALLED, delivered on the current
    // context.
    if (install()) {
        reversal(
            transactionUuid,
            enableReceiptUi,
            enableUiDismiss,
            finishTimeOut,
            listener,
        )
    } else {
        // Unlike refundOnUnsupportedVersion, this does not switch to Main first.
        listener.onReversalFailed(
            ReversalFailure.InvalidStatus(
                listOf(
                    StatusCheckError.NOT_INSTALLED
                )
            )
        )
    }
}
